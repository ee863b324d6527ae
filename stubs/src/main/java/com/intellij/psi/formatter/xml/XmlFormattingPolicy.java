// Stand-in for the host IDE's API (not rebuilt): how XML/HTML blocks format: whose children are indented, which tags are kept as text.
package com.intellij.psi.formatter.xml;

import com.intellij.formatting.FormattingDocumentModel;
import com.intellij.psi.codeStyle.CodeStyleSettings;
import com.intellij.psi.xml.XmlTag;

public abstract class XmlFormattingPolicy {
  private final CodeStyleSettings mySettings;
  private final FormattingDocumentModel myDocumentModel;

  protected XmlFormattingPolicy(CodeStyleSettings settings, FormattingDocumentModel documentModel) {
    mySettings = settings;
    myDocumentModel = documentModel;
  }

  public CodeStyleSettings getSettings() { return mySettings; }
  public FormattingDocumentModel getDocumentModel() { return myDocumentModel; }

  /** Whether the content of the tag is indented one level. */
  public abstract boolean indentChildrenOf(XmlTag tag);

  /** Whether the tag stays as it is, like text (its content isn't formatted). */
  public abstract boolean isTextElement(XmlTag tag);
}
