// Stand-in for the host IDE's API (not rebuilt): the clipboard; the stand-in keeps the last copied text and puts it on the system clipboard when there is one.
package com.intellij.openapi.ide;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

public class CopyPasteManager {
  private static final CopyPasteManager INSTANCE = new CopyPasteManager();
  private volatile String myContents;
  public static CopyPasteManager getInstance() { return INSTANCE; }
  public static void copyTextToClipboard(String text) { INSTANCE.setContents(new StringSelection(text)); INSTANCE.myContents = text; }
  public void setContents(java.awt.datatransfer.Transferable content) {
    try { myContents = (String)content.getTransferData(java.awt.datatransfer.DataFlavor.stringFlavor); } catch (Exception ignored) { }
    if (!GraphicsEnvironment.isHeadless()) {
      try { Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null); } catch (IllegalStateException ignored) { }
    }
  }
  /**
   * Gives the last copied text as a String, unlike the platform's getContents, which returns a
   * Transferable.
   */
  public String getContents() { return myContents; }
}
