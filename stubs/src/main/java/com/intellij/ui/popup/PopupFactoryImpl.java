// Stand-in for the host IDE's API (not rebuilt): the popup factory's keys.
package com.intellij.ui.popup;

import com.intellij.openapi.editor.VisualPosition;
import com.intellij.openapi.util.Key;

public class PopupFactoryImpl {
  /** Where in an editor its popups are anchored (a visual position kept on the editor). */
  public static final Key<VisualPosition> ANCHOR_POPUP_POSITION = Key.create("popup.anchor.position");
}
