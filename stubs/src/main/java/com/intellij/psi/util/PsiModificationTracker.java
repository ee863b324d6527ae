// Stand-in for the host IDE's API (not rebuilt): the PSI modification counter of a project.
package com.intellij.psi.util;

import com.intellij.lang.Language;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.SimpleModificationTracker;

public interface PsiModificationTracker extends ModificationTracker {
  /** Changes with every change of the code model (the stand-in keeps no count: nothing changes it). */
  PsiModificationTracker MODIFICATION_COUNT = new Simple();
  ModificationTracker forLanguage(Language language);
  void incModificationCount();

  final class Simple extends SimpleModificationTracker implements PsiModificationTracker {
    /**
     * The same tracker for every language; the platform counts per language.
     */
    @Override public ModificationTracker forLanguage(Language language) { return this; }
  }
}
