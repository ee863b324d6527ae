/*
 * A non-instantiable namespace holding Info, an immutable pair of a session id and link that are
 * stored without checks.
 */
package com.intellij.session;

/** The model of a shared session. */
public final class SessionModel {
  private SessionModel() {
  }

  /** What is known of a session: its id and join link. */
  public static final class Info {
    public final String id;
    public final String link;

    public Info(String id, String link) {
      this.id = id;
      this.link = link;
    }
  }
}
