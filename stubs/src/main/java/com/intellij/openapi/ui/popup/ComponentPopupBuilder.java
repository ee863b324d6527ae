// Stand-in for the host IDE's API (not rebuilt): builds a popup around a component (shown in an undecorated window).
package com.intellij.openapi.ui.popup;

import com.intellij.openapi.project.Project;
import com.intellij.util.BooleanFunction;

import javax.swing.JComponent;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

public class ComponentPopupBuilder {
  final JComponent myContent;
  final JComponent myFocus;
  String myTitle;
  Dimension myMinSize;
  boolean myMovable;
  boolean myResizable;
  BooleanFunction<KeyEvent> myKeyEventHandler;
  com.intellij.ui.ActiveComponent myCommandButton;

  ComponentPopupBuilder(JComponent content, JComponent focus) {
    myContent = content;
    myFocus = focus;
  }

  /**
   * These setters up to setCancelOnOtherWindowOpen, and setCancelButton, ignore their argument
   * here; the IDE's builder uses them for the project, focus, screen clamping, cancelling on
   * outside clicks or new windows, and the close button.
   */
  public ComponentPopupBuilder setProject(Project project) { return this; }
  public ComponentPopupBuilder setRequestFocus(boolean requestFocus) { return this; }
  public ComponentPopupBuilder setFocusable(boolean focusable) { return this; }
  public ComponentPopupBuilder setResizable(boolean resizable) { myResizable = resizable; return this; }
  public ComponentPopupBuilder setMovable(boolean movable) { myMovable = movable; return this; }
  public ComponentPopupBuilder setLocateWithinScreenBounds(boolean within) { return this; }
  public ComponentPopupBuilder setCancelOnClickOutside(boolean cancel) { return this; }
  public ComponentPopupBuilder setCancelOnOtherWindowOpen(boolean cancel) { return this; }
  public ComponentPopupBuilder setTitle(String title) { myTitle = title; return this; }
  public ComponentPopupBuilder setMinSize(Dimension minSize) { myMinSize = minSize; return this; }
  public ComponentPopupBuilder setCancelButton(IconButton button) { return this; }
  public ComponentPopupBuilder setCommandButton(com.intellij.ui.ActiveComponent button) { myCommandButton = button; return this; }
  public com.intellij.ui.ActiveComponent getCommandButton() { return myCommandButton; }
  public ComponentPopupBuilder setKeyEventHandler(BooleanFunction<KeyEvent> handler) { myKeyEventHandler = handler; return this; }

  String myAdText;
  Runnable myOkHandler;
  public ComponentPopupBuilder setAdText(String text) { myAdText = text; return this; }
  public ComponentPopupBuilder setOkHandler(Runnable handler) { myOkHandler = handler; return this; }
  public Runnable getOkHandler() { return myOkHandler; }

  public JComponent getContent() { return myContent; }
  public Dimension getMinSize() { return myMinSize; }

  public JBPopup createPopup() { return new com.intellij.ui.popup.AbstractPopup(this); }
}
