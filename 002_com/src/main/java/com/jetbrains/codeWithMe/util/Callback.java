/*
 * An immutable holder of four public strings, stored exactly as passed. The once option is kept as
 * text, not turned into a boolean.
 */
package com.jetbrains.codeWithMe.util;

/** One callback entry of a plugin descriptor: the account that logs in, its password, whether it is used once, and the address. */
public final class Callback {
  public final String login;
  public final String password;
  public final String onceOption;
  public final String address;

  public Callback(String login, String password, String onceOption, String address) {
    this.login = login;
    this.password = password;
    this.onceOption = onceOption;
    this.address = address;
  }
}
