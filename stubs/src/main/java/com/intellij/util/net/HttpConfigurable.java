// Stand-in for the host IDE's API (not rebuilt): the HTTP proxy settings page (the stand-in host has no settings dialog: opening it is refused).
package com.intellij.util.net;

import javax.swing.JComponent;

public final class HttpConfigurable {
  private HttpConfigurable() {
  }

  /** Whether the user changed the proxy settings; the stand-in host has no settings dialog, so never. */
  public static boolean editConfigurable(JComponent parent) {
    return false;
  }
}
