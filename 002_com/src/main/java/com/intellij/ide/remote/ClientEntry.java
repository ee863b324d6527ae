/*
 * An immutable pair of client id and display name, both set once in the constructor and exposed as
 * public final fields.
 */
package com.intellij.ide.remote;

/** A client known to a remote session: its id and display name. */
public class ClientEntry {
  public final String id;
  public final String name;

  public ClientEntry(String id, String name) {
    this.id = id;
    this.name = name;
  }
}
