// Stand-in for the host IDE's API (not rebuilt): the tabs of a tool window.
package com.intellij.ui.content;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContentManager {
  private final List<Content> myContents = new CopyOnWriteArrayList<>();
  private final List<Runnable> myListeners = new CopyOnWriteArrayList<>();
  private final javax.swing.JPanel myComponent = new javax.swing.JPanel(new java.awt.BorderLayout());
  public ContentFactory getFactory() { return ContentFactory.getInstance(); }
  /** The component the tabs are shown in. */
  public javax.swing.JComponent getComponent() { return myComponent; }
  public void addContent(Content content) { myContents.add(content); myListeners.forEach(Runnable::run); }
  public void removeContent(Content content, boolean dispose) { myContents.remove(content); myListeners.forEach(Runnable::run); }
  public void removeAllContents(boolean dispose) { myContents.clear(); myListeners.forEach(Runnable::run); }
  public Content[] getContents() { return myContents.toArray(new Content[0]); }
  public int getContentCount() { return myContents.size(); }
  /**
   * Always the first tab here, as no selection is kept; the IDE's manager returns the selected
   * tab.
   */
  public Content getSelectedContent() { return myContents.isEmpty() ? null : myContents.get(0); }
  /** Runs the listener whenever the tabs change (the stand-in window follows them). */
  public void onChange(Runnable listener) { myListeners.add(listener); }
}
