// Stand-in for the host IDE's API (not rebuilt): a namespace prefix declared for XML tags.
package com.intellij.psi.impl.source.xml;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.xml.XmlAttribute;

public class SchemaPrefix {
  private final XmlAttribute myAttribute;
  private final TextRange myRange;
  private final String myName;

  public SchemaPrefix(XmlAttribute attribute, TextRange range, String name) {
    myAttribute = attribute;
    myRange = range;
    myName = name;
  }

  public XmlAttribute getDeclaration() { return myAttribute; }
  public TextRange getRange() { return myRange; }
  public String getName() { return myName; }
}
