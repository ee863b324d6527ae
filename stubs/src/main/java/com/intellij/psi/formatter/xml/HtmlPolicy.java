// Stand-in for the host IDE's API (not rebuilt): the HTML formatting policy (default code style: html, body, thead, tbody, tfoot not indenting; inline tags as text).
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.FormattingDocumentModel;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.xml.XmlTag;

import java.util.Set;

public class HtmlPolicy extends XmlFormattingPolicy {
  /**
   * Fixed sets here; IntelliJ reads these tag lists from the HTML code style settings, which users
   * can change.
   */
  private static final Set<String> NOT_INDENTED = Set.of("html", "body", "thead", "tbody", "tfoot");
  private static final Set<String> INLINE = Set.of("a", "abbr", "acronym", "b", "basefont", "bdo", "big", "br", "cite", "code", "dfn", "em", "font",
                                                   "i", "img", "input", "kbd", "label", "q", "s", "samp", "select", "small", "span", "strike",
                                                   "strong", "sub", "sup", "textarea", "tt", "u", "var");

  public HtmlPolicy(CodeStyleSettings settings, FormattingDocumentModel documentModel) { super(settings, documentModel); }

  @Override public boolean indentChildrenOf(XmlTag tag) { return !NOT_INDENTED.contains(tag.getName().toLowerCase()); }
  @Override public boolean isTextElement(XmlTag tag) { return INLINE.contains(tag.getName().toLowerCase()); }
}
