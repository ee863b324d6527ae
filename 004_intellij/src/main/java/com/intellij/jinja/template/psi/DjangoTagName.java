/*
 * A template element that reports the name of a tag.
 */
package com.intellij.jinja.template.psi;

import com.intellij.psi.PsiElement;

/**
 * The name of a tag ("for", "endfor", "block"...).
 */
public interface DjangoTagName extends PsiElement {
  String getTagName();
}
