// Stand-in for the host IDE's API (not rebuilt): action places.
package com.intellij.openapi.actionSystem;

public abstract class ActionPlaces {
  public static final String UNKNOWN = "unknown";
  public static final String MAIN_MENU = "MainMenu";
  public static final String MAIN_TOOLBAR = "MainToolbar";
  public static final String TOOLWINDOW_TOOLBAR_BAR = "ToolwindowToolbar";
  public static final String EDITOR_POPUP = "EditorPopup";
  public static final String EDITOR_TAB = "EditorTab";
  public static final String PROJECT_VIEW_POPUP = "ProjectViewPopup";
  public static final String ACTION_SEARCH = "GoToAction";
  public static final String POPUP = "popup";
  public static final String EDITOR_GUTTER_POPUP = "ICON_NAVIGATION";
  public static final String KEYBOARD_SHORTCUT = "keyboard shortcut";
}
