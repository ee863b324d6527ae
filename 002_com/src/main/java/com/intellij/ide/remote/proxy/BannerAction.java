/*
 * Pairs a banner action's label with the Handler that does its work; both are fixed at
 * construction and read back through getters.
 */
package com.intellij.ide.remote.proxy;

import com.intellij.ide.sharing.session.SharingSession;

/** An action a notice banner offers: its name and what it does for the session. */
public class BannerAction {
  /** Runs the action for the session it is shown in. */
  public interface Handler {
    void perform(SharingSession session);
  }

  private final String name;
  /**
   * Can be a lambda, since Handler has a single method.
   */
  private final Handler handler;

  public BannerAction(String name, Handler handler) {
    this.name = name;
    this.handler = handler;
  }

  public String getName() {
    return name;
  }

  public Handler getHandler() {
    return handler;
  }
}
