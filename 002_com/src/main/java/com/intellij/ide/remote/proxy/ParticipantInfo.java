/*
 * An immutable participant record: id, display name and whether the participant may edit, all
 * fixed at construction.
 */
package com.intellij.ide.remote.proxy;

/** A participant of a shared session: its id, name and whether it may edit. */
public class ParticipantInfo {
  public final String id;
  public final String name;
  public final boolean canEdit;

  public ParticipantInfo(String id, String name, boolean canEdit) {
    this.id = id;
    this.name = name;
    this.canEdit = canEdit;
  }
}
