/*
 * The three kinds of list panels: entries, buttons and details.
 */
package com.intellij.ide.sharing.ui;

/** The kinds of list panels of the sharing dialogs. */
enum PanelType {
  ENTRIES, BUTTONS, DETAILS
}
