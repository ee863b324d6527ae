// Stand-in for the gettext localization plug-in (host, not rebuilt): a msgid of a .po file.
package com.jetbrains.localization.psi.impl;

import com.intellij.psi.PsiElement;

public interface LocaleMsgid extends PsiElement {
  String getId();
}
