// Stand-in for the host IDE's API (not rebuilt): the platform's icon set (plain placeholders).
package com.intellij.icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class AllIcons {
  private static Icon icon(String name) { return new PlaceholderIcon(name); }

  public static final class Actions {
    public static final Icon Copy = icon("actions/copy");
    public static final Icon Find = icon("actions/find");
  }
  public static final class Gutter {
    public static final Icon Web = icon("gutter/web");
  }
  public static final class Nodes {
    public static final Icon Field = icon("nodes/field");
    public static final Icon Method = icon("nodes/method");
    public static final Icon ModelClass = icon("nodes/modelClass");
    public static final Icon ReadAccess = icon("nodes/readAccess");
    public static final Icon RwAccess = icon("nodes/rwAccess");
    public static final Icon Unknown = icon("nodes/unknown");
    public static final Icon WriteAccess = icon("nodes/writeAccess");
  }
}
