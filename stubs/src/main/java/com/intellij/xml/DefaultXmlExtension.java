// Stand-in for the host IDE's API (not rebuilt): the XML extension of plain XML files: namespace prefixes are those declared with xmlns (extension com.intellij.xml.xmlExtension).
package com.intellij.xml;

import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.source.xml.SchemaPrefix;
import com.intellij.psi.xml.XmlTag;

public class DefaultXmlExtension {
  /** The declaration of the prefix that the tag's scope holds: none is known without the XML tree. */
  public SchemaPrefix getPrefixDeclaration(XmlTag context, String namespacePrefix) { return null; }

  public boolean isAvailable(PsiFile file) { return true; }
}
