/*
 * Holds the Jinja2 icon, loaded once from icons/jinja2.png through this class's class loader.
 */
package com.intellij.jinja;

import com.intellij.ui.IconManager;

import javax.swing.Icon;

/**
 * The Jinja2 file icon.
 */
public final class Jinja2Icons {
  private Jinja2Icons() {
  }

  public static final Icon Jinja2 = IconManager.getInstance().loadRasterizedIcon("icons/jinja2.png", Jinja2Icons.class.getClassLoader(), 0, 0);
}
