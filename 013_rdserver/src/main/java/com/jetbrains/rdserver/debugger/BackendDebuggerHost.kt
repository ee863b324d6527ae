package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.registry.Registry

/** How the debugger is shown to clients. */
object BackendDebuggerHost {
  /** Whether a client gets the debugger's windows streamed (Lux) rather than a fallback view: the registry key `rdct.lux.debugger`. */
  fun useLuxDebugger(session: ClientAppSession): Boolean = Registry.`is`("rdct.lux.debugger", true)
}
