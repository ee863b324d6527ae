// Stand-in for the host IDE's API (not rebuilt): gutter marker providers with a name and icon in the settings.
package com.intellij.codeInsight.daemon;

import javax.swing.Icon;

public abstract class LineMarkerProviderDescriptor implements LineMarkerProvider {
  public abstract String getName();
  public Icon getIcon() { return null; }
  public boolean isEnabledByDefault() { return true; }
}
