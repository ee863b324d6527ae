/*
 * An immutable pair of a client's name and its edit permission.
 */
package com.intellij.ide.dialog;

/** The settings a client joined a session with: its name and whether it may edit. */
public class ClientSettings {
  public final String name;
  public final boolean canEdit;

  public ClientSettings(String name, boolean canEdit) {
    this.name = name;
    this.canEdit = canEdit;
  }
}
