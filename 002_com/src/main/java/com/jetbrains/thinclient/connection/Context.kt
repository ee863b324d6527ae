/*
 * Wraps one lifetime; close terminates it, which runs every handler registered on it, such as
 * ConnectionRunner's stops.
 */
package com.jetbrains.thinclient.connection

import com.jetbrains.rd.util.lifetime.LifetimeDefinition

/** A scope that connections run in: closing it ends them. */
class Context {
  val lifetime = LifetimeDefinition()

  fun close() {
    lifetime.terminate()
  }

  companion object {
    /** The application-wide context. */
    @JvmStatic val shared: Context = Context()
  }
}
