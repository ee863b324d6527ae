// Stand-in for the host IDE's API (not rebuilt): the HTML language.
package com.intellij.lang.html;

import com.intellij.lang.xml.XMLLanguage;

public final class HTMLLanguage extends XMLLanguage {
  public static final HTMLLanguage INSTANCE = new HTMLLanguage();

  private HTMLLanguage() { super("HTML"); }
}
