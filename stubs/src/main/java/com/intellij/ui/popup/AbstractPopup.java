// Stand-in for the host IDE's API (not rebuilt): a popup around a component, shown in an undecorated window at a point.
package com.intellij.ui.popup;

import com.intellij.openapi.ui.popup.ComponentPopupBuilder;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.popup.JBPopup;
import com.intellij.openapi.ui.popup.JBPopupFactory;
import com.intellij.openapi.ui.popup.JBPopupListener;
import com.intellij.openapi.ui.popup.LightweightWindowEvent;
import com.intellij.openapi.ui.popup.PopupShowOptions;
import com.intellij.openapi.ui.popup.PopupShowOptionsBuilder;
import com.intellij.ui.CaptionPanel;
import com.intellij.ui.TitlePanel;
import com.intellij.ui.awt.RelativePoint;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.GraphicsEnvironment;
import java.awt.Point;

public class AbstractPopup implements JBPopup {
  private static final java.util.List<AbstractPopup> ourShown = new java.util.concurrent.CopyOnWriteArrayList<>();

  /** The popups shown and not cancelled yet, oldest first (with or without a display). */
  public static java.util.List<AbstractPopup> getShownPopups() { return java.util.List.copyOf(ourShown); }

  private final JComponent myContent;
  private Dimension myMinSize;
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

  @Override public void cancel() { cancel(null); }

  public void cancel(java.awt.event.InputEvent e) {
    boolean wasOpen = !myDisposed;
    myDisposed = true;
    ourShown.remove(this);
    if (myWindow != null) SwingUtilities.invokeLater(() -> myWindow.dispose());
    if (!wasOpen) return;
    for (JBPopupListener l : myListeners) l.onClosed(new LightweightWindowEvent(this, myOk));
    if (myFinalRunnable != null) myFinalRunnable.run();
  }

  @Override public boolean isVisible() { return myWindow != null && myWindow.isVisible(); }

  // what a popup keeps until it is shown or closed
  private final java.util.List<JBPopupListener> myListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private String myAdText;
  private String myCaption;
  private boolean myModalContext;
  private Runnable myFinalRunnable;
  private boolean myRequestFocus = true;
  private boolean mySpeedSearchAlwaysShown;
  private String mySpeedSearchEmptyText;
  private Dimension mySize;
  private boolean myShowHints = true;
  private boolean myOk;
  private Project myProject;

  /** A popup whose content its subclass gives. */
  public AbstractPopup() { this((JComponent)null, null); }

  public void addListener(JBPopupListener listener) { myListeners.add(listener); }
  public void removeListener(JBPopupListener listener) { myListeners.remove(listener); }
  /**
   * The alignment is ignored here, while the real popup aligns the ad text with it.
   */
  public void setAdText(String s, int alignment) { myAdText = s; }
  public String getAdText() { return myAdText; }
  public void setCaption(String title) { myCaption = title; }
  /** The title bar: the caption's text, or an empty caption. */
  public CaptionPanel getTitle() {
    if (myCaption == null) return new CaptionPanel();
    TitlePanel title = new TitlePanel(null, null);
    title.setText(myCaption);
    return title;
  }
  public boolean isModalContext() { return myModalContext; }
  public void setFinalRunnable(Runnable finalRunnable) { myFinalRunnable = finalRunnable; }
  public void setRequestFocus(boolean requestFocus) { myRequestFocus = requestFocus; }
  public void setMinimumSize(Dimension size) { myMinSize = size == null ? new Dimension(0, 0) : size; }
  public void setSpeedSearchAlwaysShown() { mySpeedSearchAlwaysShown = true; }
  public void setSpeedSearchEmptyText(String text) { mySpeedSearchEmptyText = text; }
  /** A popup that stays when the user clicks elsewhere. */
  public boolean isPersistent() { return false; }
  public void showInCenterOf(Component component) {
    Dimension size = getSize();
    int w = size == null ? 0 : size.width, h = size == null ? 0 : size.height;
    show(new RelativePoint(component, new Point((component.getWidth() - w) / 2, (component.getHeight() - h) / 2)));
  }
  public void showUnderneathOf(Component component) { show(new RelativePoint(component, new Point(0, component.getHeight()))); }
  /**
   * The useAlignment flag is ignored here, while the real popup can align with the component.
   */
  public void showUnderneathOf(Component component, boolean useAlignment) { showUnderneathOf(component); }
  public void showInBestPositionFor(DataContext dataContext) { show(JBPopupFactory.getInstance().guessBestPopupLocation(dataContext)); }
  /**
   * Anchors at the top-left of the editor's content component here, while the real popup is placed
   * near the caret.
   */
  @Override public void showInBestPositionFor(Editor editor) { show(new RelativePoint(editor.getContentComponent(), new Point(0, 0))); }
  public void showInScreenCoordinates(Component owner, Point point) {
    Point p = new Point(point);
    if (owner != null) SwingUtilities.convertPointFromScreen(p, owner);
    show(new RelativePoint(owner, p));
  }
  public void showInFocusCenter() {
    Component focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    if (focused != null) showInCenterOf(focused); else show(new RelativePoint((Component)null, new Point(0, 0)));
  }
  protected void showImpl(PopupShowOptionsBuilder showOptions) {
    PopupShowOptions options = showOptions.build();
    showInScreenCoordinates(options.getOwner(), new Point(options.getScreenX(), options.getScreenY()));
  }
  public void show(@org.jetbrains.annotations.NotNull Component owner) { show(new RelativePoint(owner, new Point(0, 0))); }
  public void showCenteredInCurrentWindow(Project project) {
    Window window = getCurrentWindow(project);
    if (window != null) showInCenterOf(window); else show(new RelativePoint((Component)null, new Point(0, 0)));
  }
  /** The window the user works in: the active one. */
  protected Window getCurrentWindow(Project project) { return KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(); }
  public void setSize(Dimension size) { mySize = size; if (myWindow != null && size != null) myWindow.setSize(size); }
  public Dimension getSize() { return mySize != null ? mySize : myContent == null ? null : myContent.getPreferredSize(); }
  /**
   * Ignores both flags and repacks the whole window here, while the real popup packs only the
   * dimensions asked for.
   */
  public void pack(boolean width, boolean height) { if (myWindow != null) SwingUtilities.invokeLater(() -> myWindow.pack()); }
  public void setShowHints(boolean show) { myShowHints = show; }
  @Override public void dispose() { cancel(null); }
  public boolean canShow() { return !myDisposed; }
  /** The screen point where a popup for the data context goes. */
  public Point getBestPositionFor(DataContext dataContext) {
    RelativePoint point = JBPopupFactory.getInstance().guessBestPopupLocation(dataContext);
    Point p = new Point(point.getPoint());
    if (point.getComponent() != null) SwingUtilities.convertPointToScreen(p, point.getComponent());
    return p;
  }
  public boolean isFocused() { return myWindow != null && myWindow.isFocused(); }
  /** Moves the shown window back inside its screen. */
  public void moveToFitScreen() {
    if (myWindow == null || GraphicsEnvironment.isHeadless()) return;
    java.awt.Rectangle screen = myWindow.getGraphicsConfiguration().getBounds(), bounds = myWindow.getBounds();
    myWindow.setLocation(Math.max(screen.x, Math.min(bounds.x, screen.x + screen.width - bounds.width)),
                         Math.max(screen.y, Math.min(bounds.y, screen.y + screen.height - bounds.height)));
  }
  /**
   * Always false here, while the real popup reports whether it was built as a native popup.
   */
  public boolean isNativePopup() { return false; }
  /** Whether the popup may be shown now. */
  protected boolean beforeShow() { return !myDisposed; }
  public void setOk(boolean ok) { myOk = ok; }
  public JComponent getComponent() { return myContent; }
  public Project getProject() { return myProject; }
}
