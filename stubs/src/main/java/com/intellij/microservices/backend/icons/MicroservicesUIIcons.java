// Stand-in for the microservices plug-in (host, not rebuilt): its icons (plain placeholders).
package com.intellij.microservices.backend.icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class MicroservicesUIIcons {
  public static final Icon ToolWindowEndpoints = new PlaceholderIcon("microservices/toolWindowEndpoints");
}
