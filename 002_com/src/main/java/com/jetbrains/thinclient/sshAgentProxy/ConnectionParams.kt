package com.jetbrains.thinclient.sshAgentProxy

import com.intellij.util.text.nullize

/** How the client answers the host's SSH agent requests. */
data class ConnectionParams(
  var forwardingType: ForwardingType = ForwardingType.LocalAgent,
  /** The key file the user gave; empty for the detected one. */
  var keyPath: String = "",
  /** The key file found in the user's SSH folder, if any. */
  var autodetectedKeyPath: String? = null,
) {
  /** The key file to use: the user's, else the detected one. */
  val resolvedKeyPath: String get() = keyPath.nullize(true) ?: autodetectedKeyPath ?: ""
}
