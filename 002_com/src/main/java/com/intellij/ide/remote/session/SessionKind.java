/*
 * ContextHolder.dispatch defaults to HOST, and BasePanel treats CONTROLLER as giving access to the
 * computer.
 */
package com.intellij.ide.remote.session;

/** Which side of a remote session a proxy runs for. */
public enum SessionKind {
  HOST, GUEST, CONTROLLER
}
