/*
 * Typed getters over ice4j message attributes. Required ones (lifetime and the XOR addresses)
 * throw TurnError when absent. Optional ones (data, error code, nonce) return null.
 */
package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.DataAttribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN/TURN messages; a missing required attribute is a [TurnError]. */
object TurnAttributeCollector {
  @JvmStatic
  fun getLifetime(message: Message): Int = (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime
                                           ?: throw TurnError("no LIFETIME in $message")

  @JvmStatic
  fun getMappedAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_MAPPED_ADDRESS)

  @JvmStatic
  fun getRelayedAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_RELAYED_ADDRESS)

  @JvmStatic
  fun getPeerAddress(message: Message): TransportAddress = xorAddress(message, Attribute.XOR_PEER_ADDRESS)

  @JvmStatic
  fun getData(message: Message): ByteArray? = (message.getAttribute(Attribute.DATA) as? DataAttribute)?.data

  @JvmStatic
  fun getErrorCode(message: Message): Int? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code

  @JvmStatic
  fun getNonce(message: Message): ByteArray? = (message.getAttribute(Attribute.NONCE) as? NonceAttribute)?.nonce

  /**
   * XOR-encoded addresses are decoded with the message's transaction id, which, with the magic
   * cookie, masks IPv6 addresses. The error message shows the attribute type in hex.
   */
  private fun xorAddress(message: Message, type: Char): TransportAddress =
    (message.getAttribute(type) as? XorMappedAddressAttribute)?.getAddress(message.transactionID)
    ?: throw TurnError("no attribute 0x${type.code.toString(16)} in $message")
}
