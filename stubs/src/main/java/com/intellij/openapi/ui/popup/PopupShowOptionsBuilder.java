// Stand-in for the host IDE's API (not rebuilt): builds where a popup is shown.
package com.intellij.openapi.ui.popup;

import com.intellij.ui.awt.AnchoredPoint;

import java.awt.Component;

public final class PopupShowOptionsBuilder {
  private final Component myOwner;
  private final int myScreenX, myScreenY;
  private final AnchoredPoint.Anchor myOwnerAnchor, myPopupAnchor;

  public PopupShowOptionsBuilder(Component owner, int screenX, int screenY, AnchoredPoint.Anchor ownerAnchor, AnchoredPoint.Anchor popupAnchor) {
    myOwner = owner; myScreenX = screenX; myScreenY = screenY; myOwnerAnchor = ownerAnchor; myPopupAnchor = popupAnchor;
  }

  public PopupShowOptions build() {
    return new PopupShowOptions(myOwner, myScreenX, myScreenY, myOwnerAnchor, myPopupAnchor == null ? AnchoredPoint.Anchor.TOP_LEFT : myPopupAnchor);
  }
}
