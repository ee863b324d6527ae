// Stand-in for the host IDE's API (not rebuilt): a balloon message (shown as its text on the error stream and a tool tip window when displayable).
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.RelativePoint;

public interface Balloon {
  enum Position { below, above, atLeft, atRight }

  void show(RelativePoint target, Position position);

  String getText();
}
