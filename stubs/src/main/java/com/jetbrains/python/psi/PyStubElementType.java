// Stand-in for the Python plug-in (host, not rebuilt): element types of Python PSI that may come from stubs.
package com.jetbrains.python.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;
import com.jetbrains.python.PythonLanguage;
import org.jetbrains.annotations.NotNull;

public abstract class PyStubElementType<StubT extends StubElement<?>, PsiT extends PyElement> extends IStubElementType<StubT, PsiT> {
  public PyStubElementType(@NotNull String debugName) { super(debugName, PythonLanguage.getInstance()); }
  public abstract @NotNull PsiElement createElement(@NotNull ASTNode node);
  @Override public @NotNull StubT createStub(@NotNull PsiT psi, StubElement<? extends PsiElement> parentStub) {
    // Always throws here, unlike the Python plug-in, where element types build a stub from the
    // PSI.
    throw new UnsupportedOperationException("the stand-in builds no stubs");
  }
  @Override public @NotNull String getExternalId() { return "py." + getDebugName(); }
}
