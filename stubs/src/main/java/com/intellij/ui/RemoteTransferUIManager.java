// Stand-in for the host IDE's API (not rebuilt): marks on components that say how a remote client shows them (as its own control, or streamed).
package com.intellij.ui;

import com.intellij.openapi.editor.Editor;

import javax.swing.JComponent;
import java.awt.Component;

public class RemoteTransferUIManager {
  private static final String WELL_BE_CONTROLIZABLE = "RemoteTransferUIManager.wellBeControlizable";
  private static final String FORBID_IN_LUX = "RemoteTransferUIManager.forbidBeControlizationInLux";
  private static final String PAINTED_QUICKLY = "RemoteTransferUIManager.paintedQuickly";

  public static boolean isWellBeControlizable(Component component) { return is(component, WELL_BE_CONTROLIZABLE); }
  public static boolean isBeControlizationForbiddenInLux(Component component) { return is(component, FORBID_IN_LUX); }
  public static boolean isBeControlizationForbiddenInLux(Editor editor) { return is(editor.getComponent(), FORBID_IN_LUX); }
  @Deprecated public static boolean isPaintedQuickly(Component component) { return is(component, PAINTED_QUICKLY); }

  private static boolean is(Component component, String key) {
    return component instanceof JComponent c && Boolean.TRUE.equals(c.getClientProperty(key));
  }
}
