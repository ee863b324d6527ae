// Stand-in for the host IDE's API (not rebuilt): tool windows: an id, a title, an icon, tabs, and whether it is available and shown.
package com.intellij.openapi.wm;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;
import com.intellij.ui.content.ContentManager;

import javax.swing.Icon;

public interface ToolWindow {
  String getId();
  Project getProject();
  ContentManager getContentManager();
  Disposable getDisposable();
  String getStripeTitle();
  void setStripeTitle(String title);
  String getTitle();
  void setTitle(String title);
  Icon getIcon();
  void setIcon(Icon icon);
  boolean isAvailable();
  void setAvailable(boolean available);
  boolean isVisible();
  void show(Runnable runnable);
  default void show() { show(null); }
  void activate(Runnable runnable);
  void hide(Runnable runnable);
  /** The tabs, once the window made them (the stand-in makes them on first show). */
  default ContentManager getContentManagerIfCreated() { return isVisible() ? getContentManager() : null; }
}
