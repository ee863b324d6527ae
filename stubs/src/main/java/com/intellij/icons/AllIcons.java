// Stand-in for the host IDE's API (not rebuilt): the platform's icon set (plain placeholders).
package com.intellij.icons;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class AllIcons {
  /**
   * Each icon is a PlaceholderIcon made from its name alone. The platform's AllIcons instead loads
   * each image from the IDE's icon resources, so no image file is read here.
   */
  private static Icon icon(String name) { return new PlaceholderIcon(name); }

  public static final class Actions {
    public static final Icon Cancel = icon("actions/cancel");
    public static final Icon ShowViewer = icon("actions/showViewer");
    public static final Icon Close = icon("actions/close");
    public static final Icon Back = icon("actions/back");
    public static final Icon CloseHovered = icon("actions/closeHovered");
    public static final Icon GC = icon("actions/gc");
    public static final Icon Help = icon("actions/help");
    public static final Icon Regex = icon("actions/regex");
    public static final Icon RegexHovered = icon("actions/regexHovered");
    public static final Icon RegexSelected = icon("actions/regexSelected");
    public static final Icon Copy = icon("actions/copy");
    public static final Icon Profile = icon("actions/profile");
    public static final Icon Suspend = icon("actions/suspend");
    public static final Icon Find = icon("actions/find");
    public static final Icon SwapPanels = icon("actions/swapPanels");
  }
  public static final class Plugins {
    public static final Icon PluginLogo = icon("plugins/pluginLogo");
    public static final Icon Disabled = icon("plugins/disabled");
  }
  public static final class Ide {
    public static final Icon External_link_arrow = icon("ide/external_link_arrow");
  }

  public static final class General {
    public static final Icon ArrowDown = icon("general/arrowDown");
    public static final Icon ErrorDialog = icon("general/errorDialog");
    public static final Icon ArrowRight = icon("general/arrowRight");
    public static final Icon ContextHelp = icon("general/contextHelp");
    public static final Icon ArrowSplitCenterV = icon("general/arrowSplitCenterV");
    public static final Icon ArrowUp = icon("general/arrowUp");
    public static final Icon BalloonWarning = icon("general/balloonWarning");
    public static final Icon Filter = icon("general/filter");
    public static final Icon GreenCheckmark = icon("general/greenCheckmark");
    public static final Icon Information = icon("general/information");
    public static final Icon ShowWarning = icon("general/showWarning");
  }
  public static final class Toolwindows {
    public static final Icon ToolWindowDataView = icon("toolwindows/dataView");
    public static final Icon ToolWindowProject = icon("toolwindows/project");
  }
  public static final class Gutter {
    public static final Icon Unique = icon("gutter/unique");
    public static final Icon Web = icon("gutter/web");
    public static final Icon RunInQueue = icon("gutter/runInQueue");
  }
  public static final class Nodes {
    public static final Icon Field = icon("nodes/field");
    public static final Icon Method = icon("nodes/method");
    public static final Icon ModelClass = icon("nodes/modelClass");
    public static final Icon ReadAccess = icon("nodes/readAccess");
    public static final Icon RwAccess = icon("nodes/rwAccess");
    public static final Icon Unknown = icon("nodes/unknown");
    public static final Icon WriteAccess = icon("nodes/writeAccess");
  }
  public static final class RunConfigurations {
    public static final Icon Remote = icon("runConfigurations/remote");
    public static final class TestState {
      public static final Icon Run = icon("runConfigurations/testState/run");
    }
  }
  public static final class FileTypes {
    public static final Icon Html = icon("fileTypes/html");
  }
  public static final class Debugger {
    public static final Icon Console = icon("debugger/console");
    public static final Icon Db_exception_breakpoint = icon("debugger/db_exception_breakpoint");
    public static final Icon Db_disabled_exception_breakpoint = icon("debugger/db_disabled_exception_breakpoint");
  }
}
