/*
 * An immutable account record of id, name and e-mail.
 */
package com.intellij.ide.dialog;

/** The signed-in account as the dialogs show it: its id, name and e-mail. */
public class AccountProfile {
  /**
   * All three fields are final and public, so a profile never changes after it is made.
   */
  public final String id;
  public final String name;
  public final String email;

  public AccountProfile(String id, String name, String email) {
    this.id = id;
    this.name = name;
    this.email = email;
  }
}
