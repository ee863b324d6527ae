// Stand-in for the host IDE's API (not rebuilt): the PSI file of an HTML tree (a template's data tree too).
package com.intellij.psi.impl.source.html;

import com.intellij.psi.FileViewProvider;
import com.intellij.psi.impl.source.PsiFileImpl;
import com.intellij.psi.xml.XmlElementType;
import com.intellij.psi.xml.XmlFile;
import org.jetbrains.annotations.NotNull;

public class HtmlFileImpl extends PsiFileImpl implements XmlFile {
  /**
   * In this stub PsiFileImpl's constructor drops the second HTML_FILE.
   */
  public HtmlFileImpl(@NotNull FileViewProvider viewProvider) { super(XmlElementType.HTML_FILE, XmlElementType.HTML_FILE, viewProvider); }

  @Override public String toString() { return "HtmlFile:" + getName(); }
}
