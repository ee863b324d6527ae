/*
 * Finds the tag name of a template element.
 */
package com.intellij.jinja;

import com.intellij.jinja.template.psi.DjangoTagName;
import com.intellij.psi.PsiElement;
import com.intellij.psi.util.PsiTreeUtil;

/**
 * Helpers on template elements.
 */
public final class Jinja2TemplateUtil {
  private Jinja2TemplateUtil() {
  }

  /** The name of the tag the element is or wraps, or null. */
  public static String getTagName(PsiElement element) {
    // The element itself is used if it is a tag name; otherwise the first DjangoTagName among its
    // descendants, so a whole tag yields its own name.
    DjangoTagName name = element instanceof DjangoTagName tagName ? tagName : PsiTreeUtil.findChildOfType(element, DjangoTagName.class);
    return name == null ? null : name.getTagName();
  }
}
