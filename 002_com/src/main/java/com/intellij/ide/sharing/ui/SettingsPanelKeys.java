/*
 * Holds only constants; the private constructor prevents instances.
 */
package com.intellij.ide.sharing.ui;

/** The section and group of the sharing settings the settings panel shows. */
final class SettingsPanelKeys {
  static final String SECTION = "sharing";
  static final String GROUP = "permissions";

  private SettingsPanelKeys() {
  }
}
