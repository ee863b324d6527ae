// Stand-in for the host IDE's API (not rebuilt): extensions (com.intellij.html.scriptInjectionBlocker) that keep a script body from being parsed as its language.
package com.intellij.psi.impl.source.html;

import com.intellij.lang.Language;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.xml.XmlTag;

public interface HtmlScriptInjectionBlockerExtension {
  ExtensionPointName<HtmlScriptInjectionBlockerExtension> EP_NAME = ExtensionPointName.create("com.intellij.html.scriptInjectionBlocker");

  boolean isDenylisted(XmlTag tag, Language language);

  static boolean isInjectionBlocked(XmlTag tag, Language language) {
    return EP_NAME.getExtensionList().stream().anyMatch(e -> e.isDenylisted(tag, language));
  }
}
