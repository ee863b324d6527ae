/*
 * Keeps the registered Python exception breakpoints and, on every register or unregister, turns
 * the enabled ones into debugpy exception filters. It then sends the whole list through the
 * session's afterInitialized. Each call sends a full replacement list, so with no enabled
 * breakpoint it sends an empty one.
 */
package com.intellij.python.dap

import com.intellij.platform.dap.DapDebugSession
import com.intellij.xdebugger.breakpoints.XBreakpoint
import com.intellij.xdebugger.breakpoints.XBreakpointHandler
import com.intellij.xdebugger.breakpoints.XBreakpointType
import com.jetbrains.python.debugger.PyExceptionBreakpointProperties
import org.eclipse.lsp4j.debug.SetExceptionBreakpointsArguments

/** Python exception breakpoints as the adapter's exception filters: "uncaught" for those that stop on termination, else "raised". */
@Suppress("UnstableApiUsage")
class PythonDapExceptionBreakpointHandler(
  private val dapDebugSession: DapDebugSession,
  type: Class<out XBreakpointType<XBreakpoint<PyExceptionBreakpointProperties>, *>>,
) : XBreakpointHandler<XBreakpoint<PyExceptionBreakpointProperties>>(type) {
  /**
   * Insertion order fixes the order of the filters, and the set doubles as the lock that update
   * takes.
   */
  private val breakpoints = LinkedHashSet<XBreakpoint<PyExceptionBreakpointProperties>>()

  override fun registerBreakpoint(breakpoint: XBreakpoint<PyExceptionBreakpointProperties>) = update { breakpoints += breakpoint }

  override fun unregisterBreakpoint(breakpoint: XBreakpoint<PyExceptionBreakpointProperties>, temporary: Boolean) = update { breakpoints -= breakpoint }

  private fun update(change: () -> Unit) {
    val filters = synchronized(breakpoints) {
      change()
      // E.g. enabled raised, terminate and raised breakpoints give ["raised", "uncaught"]; a
      // disabled one adds nothing.
      breakpoints.filter { it.isEnabled }.map { if (it.properties?.isNotifyOnTerminate == true) "uncaught" else "raised" }.distinct()
    }
    // The list is computed before this call, so a later change can't alter what this request
    // sends.
    dapDebugSession.afterInitialized { server ->
      server.setExceptionBreakpoints(SetExceptionBreakpointsArguments().apply {
        this.filters = filters.toTypedArray()
      })
    }
  }
}
