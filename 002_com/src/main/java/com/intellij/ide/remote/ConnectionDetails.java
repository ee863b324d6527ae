/*
 * Wraps one immutable text string that describes a client's connection.
 */
package com.intellij.ide.remote;

/** What is shown about a client's connection: its text. */
public class ConnectionDetails {
  public final String text;

  public ConnectionDetails(String text) {
    this.text = text;
  }
}
