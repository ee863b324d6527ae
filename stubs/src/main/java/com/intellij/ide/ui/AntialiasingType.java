// Stand-in for the host IDE's API (not rebuilt): text antialiasing of the UI and of the editor (greyscale unless set).
package com.intellij.ide.ui;

import java.awt.RenderingHints;

public enum AntialiasingType {
  SUBPIXEL(RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB), GREYSCALE(RenderingHints.VALUE_TEXT_ANTIALIAS_ON), OFF(RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

  private static volatile AntialiasingType ide = GREYSCALE;
  private static volatile AntialiasingType editor = GREYSCALE;
  private final Object myHint;

  AntialiasingType(Object hint) { myHint = hint; }

  public Object getTextInfo() { return myHint; }

  public static void set(boolean inEditor, AntialiasingType type) { if (inEditor) editor = type; else ide = type; }

  /** The text antialiasing hint of the editor or of the rest of the UI. */
  public static Object getKeyForCurrentScope(boolean inEditor) { return (inEditor ? editor : ide).myHint; }
}
