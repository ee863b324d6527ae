/*
 * A model part that exposes one action through performAction, alongside the inherited
 * ContextHolder methods.
 */
package com.intellij.ide.remote.proxy;

/** A kind of part of a remote session's model (channel), told apart by the session's proxies; its sharing panel runs its action. */
public interface Channel extends ContextHolder {
  void performAction();
}
