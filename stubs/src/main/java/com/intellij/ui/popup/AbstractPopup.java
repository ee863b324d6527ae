// Stand-in for the host IDE's API (not rebuilt): a popup around a component, shown in an undecorated window at a point.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Point;

public class AbstractPopup implements JBPopup {
  private static final java.util.List<AbstractPopup> ourShown = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** The popups shown and not cancelled yet, oldest first (with or without a display). */
  public static java.util.List<AbstractPopup> getShownPopups() { return java.util.List.copyOf(ourShown); }

  private final JComponent myContent;
  private final Dimension myMinSize;
  private JWindow myWindow;
  private boolean myDisposed;
  private Runnable myOkHandler;

  public AbstractPopup(ComponentPopupBuilder builder) {
    this(builder.getContent(), builder.getMinSize());
    myOkHandler = builder.getOkHandler();
  }

  @Override public void closeOk(java.awt.event.InputEvent e) {
    if (myOkHandler != null) myOkHandler.run();
    cancel();
  }

  public AbstractPopup(JComponent content, Dimension minSize) {
    myContent = content;
    myMinSize = minSize == null ? new Dimension(0, 0) : minSize;
  }

  @Override public JComponent getContent() { return myContent; }

  public Dimension getPreferredContentSize() { return myContent.getPreferredSize(); }

  public Dimension getMinimumSize() { return myMinSize; }

  @Override public boolean canClose() { return !myDisposed; }

  public boolean isDisposed() { return myDisposed; }

  @Override public void show(RelativePoint point) {
    ourShown.add(this);
    if (GraphicsEnvironment.isHeadless() || point.getComponent() == null) return;
    SwingUtilities.invokeLater(() -> {
      myWindow = new JWindow(SwingUtilities.getWindowAncestor(point.getComponent()));
      myWindow.add(myContent);
      myWindow.pack();
      Point p = new Point(point.getPoint());
      SwingUtilities.convertPointToScreen(p, point.getComponent());
      myWindow.setLocation(p);
      myWindow.setVisible(true);
    });
  }

  @Override public void cancel() {
    myDisposed = true;
    ourShown.remove(this);
    if (myWindow != null) SwingUtilities.invokeLater(() -> myWindow.dispose());
  }

  @Override public boolean isVisible() { return myWindow != null && myWindow.isVisible(); }
}
