// Stand-in for the host IDE's API (not rebuilt): XML text.
package com.intellij.psi.xml;

import com.intellij.psi.PsiElement;

public interface XmlText extends PsiElement {
}
