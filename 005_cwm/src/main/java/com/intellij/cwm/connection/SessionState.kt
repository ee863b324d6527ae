/*
 * A new state starts at NEW; the fields are volatile so values written by the connect thread are
 * seen by readers elsewhere.
 */
package com.intellij.cwm.connection

import java.net.InetSocketAddress

/** The state of one connect attempt: where it goes and how far it got. */
class SessionState {
  enum class Stage { NEW, CONNECTING, CONNECTED, CLOSED }

  @Volatile var stage: Stage = Stage.NEW
  @Volatile var serverAddress: InetSocketAddress? = null
  @Volatile var configSource: String? = null
}
