/*
 * An immutable switchable setting with a fixed id and title, read through getters; SessionHostBase
 * listeners receive lists of these.
 */
package com.intellij.ide.remote.proxy;

/** One sharing setting the user can switch: its id and title. */
public class SettingsItem {
  private final String id;
  private final String title;

  public SettingsItem(String id, String title) {
    this.id = id;
    this.title = title;
  }

  public String getId() {
    return id;
  }

  public String getTitle() {
    return title;
  }
}
