// Stand-in for the host IDE's API (not rebuilt): shows short hints; the stand-in shows the hint's text in a popup window for the given time (and prints it when headless).
package com.intellij.codeInsight.hint;

import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import javax.swing.SwingUtilities;

public class HintManager {
  private static final HintManager INSTANCE = new HintManager();
  private volatile String myLastHint;
  public static HintManager getInstance() { return INSTANCE; }
  public String getLastHintText() { return myLastHint; }
  /**
   * flags are ignored here; the IDE reads them as conditions that hide the hint, such as any key
   * press.
   */
  public void showHint(JComponent component, RelativePoint point, int flags, int timeout) {
    myLastHint = component instanceof JLabel l ? l.getText() : String.valueOf(component);
    if (GraphicsEnvironment.isHeadless() || point.getComponent() == null || !point.getComponent().isShowing()) {
      System.out.println("hint: " + myLastHint);
      return;
    }
    Point p = new Point(point.getPoint());
    SwingUtilities.convertPointToScreen(p, point.getComponent());
    Popup popup = PopupFactory.getSharedInstance().getPopup(point.getComponent(), component, p.x, p.y);
    popup.show();
    Timer t = new Timer(timeout, e -> popup.hide());
    t.setRepeats(false);
    t.start();
  }
}
