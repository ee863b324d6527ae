/*
 * Holds the latest progress text; setText replaces it, and any thread may read it.
 */
package com.jetbrains.thinclient.comms

/** Shows the progress of a connection attempt. */
class ConnectionProgressWindow {
  @Volatile var text: String = ""; private set
  fun setText(text: String) { this.text = text }
}
