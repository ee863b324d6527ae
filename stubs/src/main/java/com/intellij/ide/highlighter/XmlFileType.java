// Stand-in for the host IDE's API (not rebuilt): the XML file type.
package com.intellij.ide.highlighter;

import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

public final class XmlFileType extends LanguageFileType {
  public static final XmlFileType INSTANCE = new XmlFileType();

  private XmlFileType() { super(XMLLanguage.INSTANCE); }

  @Override public String getName() { return "XML"; }
  @Override public String getDescription() { return "XML"; }
  @Override public String getDefaultExtension() { return "xml"; }
  /**
   * Null in this stub; the IDE gives XML files an icon.
   */
  @Override public Icon getIcon() { return null; }
}
