// Stand-in for the Django plug-in (host, not rebuilt): helpers on template trees.
package com.jetbrains.django.util;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.templateLanguages.TemplateLanguage;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlTag;

public final class DjangoTemplateUtil {
  private DjangoTemplateUtil() {
  }

  /** The XML tag the element is in, or null. */
  public static PsiElement findParentXmlTag(PsiElement element) {
    return PsiTreeUtil.getParentOfType(element, XmlTag.class);
  }

  /** The file's {% extends %} tag: a tag (inside its delimiters) whose name is "extends", or null. */
  @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getExtends(PsiFile file) {
    PsiFile template = file;
    for (Language language : file.getViewProvider().getLanguages()) {
      if (language instanceof TemplateLanguage && file.getViewProvider().getPsi(language) != null) template = file.getViewProvider().getPsi(language);
    }
    for (PsiElement wrapper = template.getFirstChild(); wrapper != null; wrapper = wrapper.getNextSibling()) {
      for (PsiElement tag = wrapper.getFirstChild(); tag != null; tag = tag.getNextSibling()) {
        PsiElement name = tag.getFirstChild();
        if (name != null && name != tag && tag.getFirstChild() != tag.getLastChild() && "extends".equals(name.getText())) return (T)tag;
      }
    }
    return null;
  }
}
