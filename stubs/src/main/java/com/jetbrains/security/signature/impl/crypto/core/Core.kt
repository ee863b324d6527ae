// Stand-in for the signature library (not rebuilt): a message digest, on the JDK's MessageDigest.
package com.jetbrains.security.signature.impl.crypto.core

import java.security.MessageDigest

interface HashFunction {
  fun update(data: ByteArray, offset: Int, length: Int)
  fun doFinal(): ByteArray
  val algorithmName: String
}

/** A digest of a JDK algorithm. */
abstract class JdkHashFunction(final override val algorithmName: String) : HashFunction {
  private val digest: MessageDigest = MessageDigest.getInstance(algorithmName)
  override fun update(data: ByteArray, offset: Int, length: Int) = digest.update(data, offset, length)
  override fun doFinal(): ByteArray = digest.digest()
}
