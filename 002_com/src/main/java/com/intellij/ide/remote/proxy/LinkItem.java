/*
 * Immutable link data: a long key, the shown text and icon, and the target string, all public
 * final fields set once in the constructor.
 */
package com.intellij.ide.remote.proxy;

import javax.swing.Icon;

/** A link a session panel shows: its text, icon and target. */
public class LinkItem {
  public final long key;
  public final String text;
  public final Icon icon;
  public final String target;

  public LinkItem(long key, String text, Icon icon, String target) {
    this.key = key;
    this.text = text;
    this.icon = icon;
    this.target = target;
  }
}
