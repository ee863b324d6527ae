// Stand-in for the host IDE's API (not rebuilt): the XML formatting policy: every tag's content is indented, no tag is text.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.FormattingDocumentModel;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.xml.XmlTag;

public class XmlPolicy extends XmlFormattingPolicy {
  public XmlPolicy(CodeStyleSettings settings, FormattingDocumentModel documentModel) { super(settings, documentModel); }

  @Override public boolean indentChildrenOf(XmlTag tag) { return true; }
  @Override public boolean isTextElement(XmlTag tag) { return false; }
}
