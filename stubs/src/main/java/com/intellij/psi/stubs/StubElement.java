// Stand-in for the host IDE's API (not rebuilt): stubs (the stand-in builds none; PSI always comes from the syntax tree).
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

public interface StubElement<T extends PsiElement> {
  T getPsi();
  StubElement<?> getParentStub();
}
