// Stand-in for the host IDE's API (not rebuilt): the HTML file type (the stand-in has no HTML language: files of this type stay plain text).
package com.intellij.ide.highlighter;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;

public final class HtmlFileType extends LanguageFileType {
  public static final Language HTML = new Language("HTML") { };
  public static final HtmlFileType INSTANCE = new HtmlFileType();

  private HtmlFileType() { super(HTML); }

  @Override public String getName() { return "HTML"; }
  @Override public String getDescription() { return "HTML"; }
  @Override public String getDefaultExtension() { return "html"; }
  @Override public javax.swing.Icon getIcon() { return com.intellij.icons.AllIcons.FileTypes.Html; }
}
