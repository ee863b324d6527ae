// Stand-in for the host IDE's API (not rebuilt): the HTML file type (of the HTML language, whose parser makes templates' data trees).
package com.intellij.ide.highlighter;

import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.LanguageFileType;

public final class HtmlFileType extends LanguageFileType {
  public static final Language HTML = com.intellij.lang.html.HTMLLanguage.INSTANCE;
  public static final HtmlFileType INSTANCE = new HtmlFileType();

  private HtmlFileType() { super(HTML); }

  @Override public String getName() { return "HTML"; }
  @Override public String getDescription() { return "HTML"; }
  @Override public String getDefaultExtension() { return "html"; }
  @Override public javax.swing.Icon getIcon() { return com.intellij.icons.AllIcons.FileTypes.Html; }
}
