// Stand-in for the gettext localization plug-in (host, not rebuilt): a section of a .po file.
package com.jetbrains.localization.psi.impl;

import com.intellij.psi.PsiElement;

import java.util.List;

public interface LocaleSection extends PsiElement {
  List<LocaleMsgid> getIds();
}
