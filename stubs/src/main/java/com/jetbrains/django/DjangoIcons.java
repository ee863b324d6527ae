// Stand-in for the Django plug-in (host, not rebuilt): its icons.
package com.jetbrains.django;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class DjangoIcons {
  private DjangoIcons() {
  }

  public static final Icon Django = new PlaceholderIcon("django");
}
