// Stand-in for the diagrams plug-in (host, not rebuilt): its icons (plain placeholders).
package com.intellij.uml;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class UmlIcons {
  public static final Icon Innerclass = new PlaceholderIcon("uml/innerclass");
}
