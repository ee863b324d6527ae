// Stand-in for the host IDE's API (not rebuilt): a leaf of a template's data tree that stands for the template's own text.
package com.intellij.psi.templateLanguages;

import com.intellij.psi.PsiElement;

public interface OuterLanguageElement extends PsiElement {
}
