// Stand-in for the host IDE's API (not rebuilt): the language of a script tag's body (JavaScript, or the registered language its type attribute names).
package com.intellij.psi.impl.source.html;

import com.intellij.lang.Language;
import com.intellij.psi.xml.XmlTag;

public final class HtmlScriptLanguageInjector {
  private HtmlScriptLanguageInjector() { }

  public static Language getScriptLanguageToInject(XmlTag tag) {
    if (!"script".equalsIgnoreCase(tag.getName())) return null;
    String type = tag.getAttributeValue("type");
    if (type == null || type.isBlank() || type.equalsIgnoreCase("module") || type.toLowerCase().endsWith("javascript")) return Language.findLanguageByID("JavaScript");
    int slash = type.lastIndexOf('/');
    Language language = Language.findLanguageByID(type);
    return language != null ? language : Language.findLanguageByID(type.substring(slash + 1));
  }
}
