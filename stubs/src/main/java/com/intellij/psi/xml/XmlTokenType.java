// Stand-in for the host IDE's API (not rebuilt): XML tokens.
package com.intellij.psi.xml;

import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.tree.IElementType;

public interface XmlTokenType {
  IElementType XML_PI_TARGET = new IElementType("XML_PI_TARGET", XMLLanguage.INSTANCE);
  IElementType XML_NAME = new IElementType("XML_NAME", XMLLanguage.INSTANCE);
  IElementType XML_START_TAG_START = new IElementType("XML_START_TAG_START", XMLLanguage.INSTANCE);
  IElementType XML_END_TAG_START = new IElementType("XML_END_TAG_START", XMLLanguage.INSTANCE);
}
