/*
 * An immutable list entry with a fixed id and display title.
 */
package com.intellij.ide.sharing.ui.model;

/** One entry of a list panel: its id and title. */
public class ContentEntry {
  public final String id;
  public final String title;

  public ContentEntry(String id, String title) {
    this.id = id;
    this.title = title;
  }
}
