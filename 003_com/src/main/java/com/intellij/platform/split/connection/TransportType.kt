/*
 * toString yields stringId, so string templates and logs print the short lowercase id, such as
 * "quic".
 */
package com.intellij.platform.split.connection

/** The kinds of transport a split connection can run over; [stringId] names one in logs and statistics. */
enum class TransportType(val stringId: String) {
  Socket("socket"),
  Quic("quic"),
  Turn("turn"),
  Relay("relay");

  override fun toString(): String = stringId
}
