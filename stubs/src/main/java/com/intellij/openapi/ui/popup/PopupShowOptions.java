// Stand-in for the host IDE's API (not rebuilt): where a popup is shown: its owner, screen point and anchors.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.AnchoredPoint;

import java.awt.Component;

public final class PopupShowOptions {
  private final Component myOwner;
  private final int myScreenX, myScreenY;
  private final AnchoredPoint.Anchor myOwnerAnchor, myPopupAnchor;

  PopupShowOptions(Component owner, int screenX, int screenY, AnchoredPoint.Anchor ownerAnchor, AnchoredPoint.Anchor popupAnchor) {
    myOwner = owner; myScreenX = screenX; myScreenY = screenY; myOwnerAnchor = ownerAnchor; myPopupAnchor = popupAnchor;
  }

  public Component getOwner() { return myOwner; }
  public int getScreenX() { return myScreenX; }
  public int getScreenY() { return myScreenY; }
  /** The owner's point the popup is placed against; null when the popup goes to the screen point. */
  public AnchoredPoint.Anchor getOwnerAnchor() { return myOwnerAnchor; }
  public AnchoredPoint.Anchor getPopupAnchor() { return myPopupAnchor; }
}
