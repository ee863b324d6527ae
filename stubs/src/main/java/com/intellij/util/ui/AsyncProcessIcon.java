// Stand-in for the host IDE's API (not rebuilt): Swing helpers and renderers.
package com.intellij.util.ui;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/** Shows that something is being computed (a plain label with the process name). */
public class AsyncProcessIcon extends JLabel {
  public AsyncProcessIcon(String name) {
    super(name, SwingConstants.CENTER);
    setName(name);
  }
}
