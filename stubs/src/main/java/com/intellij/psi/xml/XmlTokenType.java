// Stand-in for the host IDE's API (not rebuilt): XML tokens.
package com.intellij.psi.xml;

import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.tree.IElementType;

public interface XmlTokenType {
  IElementType XML_PI_TARGET = new IElementType("XML_PI_TARGET", XMLLanguage.INSTANCE);
}
