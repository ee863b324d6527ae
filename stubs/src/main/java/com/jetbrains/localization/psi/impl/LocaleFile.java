// Stand-in for the gettext localization plug-in (host, not rebuilt): a .po file's PSI.
package com.jetbrains.localization.psi.impl;

import com.intellij.psi.PsiFile;

import java.util.List;

public interface LocaleFile extends PsiFile {
  List<LocaleSection> getSections();
}
