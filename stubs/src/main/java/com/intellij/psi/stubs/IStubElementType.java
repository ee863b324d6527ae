// Stand-in for the host IDE's API (not rebuilt): element types whose PSI may also come from a stub.
package com.intellij.psi.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import org.jetbrains.annotations.NotNull;

public abstract class IStubElementType<StubT extends StubElement<?>, PsiT extends PsiElement> extends IElementType {
  protected IStubElementType(@NotNull String debugName, Language language) { super(debugName, language); }
  public abstract PsiT createPsi(@NotNull StubT stub);
  public abstract @NotNull StubT createStub(@NotNull PsiT psi, StubElement<? extends PsiElement> parentStub);
  public @NotNull String getExternalId() { return getLanguage().getID() + "." + getDebugName(); }
}
