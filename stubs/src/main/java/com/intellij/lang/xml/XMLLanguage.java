// Stand-in for the host IDE's API (not rebuilt): the XML language.
package com.intellij.lang.xml;

import com.intellij.lang.Language;

public class XMLLanguage extends Language {
  public static final XMLLanguage INSTANCE = new XMLLanguage("XML");

  protected XMLLanguage(String id) { super(id); }
}
