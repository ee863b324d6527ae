// Stand-in for the host IDE's API (not rebuilt): XML tokens.
package com.intellij.psi.xml;

import com.intellij.lang.xml.XMLLanguage;
import com.intellij.psi.tree.IElementType;

public interface XmlTokenType {
  IElementType XML_PI_TARGET = new IElementType("XML_PI_TARGET", XMLLanguage.INSTANCE);
  IElementType XML_NAME = new IElementType("XML_NAME", XMLLanguage.INSTANCE);
  IElementType XML_START_TAG_START = new IElementType("XML_START_TAG_START", XMLLanguage.INSTANCE);
  IElementType XML_END_TAG_START = new IElementType("XML_END_TAG_START", XMLLanguage.INSTANCE);
  IElementType XML_TAG_END = new IElementType("XML_TAG_END", XMLLanguage.INSTANCE);
  IElementType XML_EMPTY_ELEMENT_END = new IElementType("XML_EMPTY_ELEMENT_END", XMLLanguage.INSTANCE);
  IElementType XML_EQ = new IElementType("XML_EQ", XMLLanguage.INSTANCE);
  IElementType XML_ATTRIBUTE_VALUE_TOKEN = new IElementType("XML_ATTRIBUTE_VALUE_TOKEN", XMLLanguage.INSTANCE);
  IElementType XML_DATA_CHARACTERS = new IElementType("XML_DATA_CHARACTERS", XMLLanguage.INSTANCE);
  /** A whole comment, <!-- ... -->. */
  IElementType XML_COMMENT_CHARACTERS = new IElementType("XML_COMMENT_CHARACTERS", XMLLanguage.INSTANCE);
  /** A whole declaration, <!DOCTYPE ...>. */
  IElementType XML_DOCTYPE_PUBLIC = new IElementType("XML_DOCTYPE_PUBLIC", XMLLanguage.INSTANCE);
}
