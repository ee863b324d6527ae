/*
 * A BorderLayout panel that DetailContentView extends.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ui.components.JBPanel;

import java.awt.BorderLayout;

/** The view of one entry of a list panel. */
class ContentView extends JBPanel<ContentView> {
  ContentView() {
    super(new BorderLayout());
  }
}
