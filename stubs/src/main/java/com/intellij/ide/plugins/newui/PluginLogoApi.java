// Stand-in for the host IDE's API (not rebuilt): plug-in logos (a plain placeholder per plug-in).
package com.intellij.ide.plugins.newui;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ui.PlaceholderIcon;
import javax.swing.Icon;

public final class PluginLogoApi {
  private PluginLogoApi() {
  }

  public static Icon getIcon(IdeaPluginDescriptor descriptor, int width, int height, Object context) {
    return new PlaceholderIcon("plugins/" + descriptor.getPluginId());
  }
}
