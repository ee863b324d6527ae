// Stand-in for the host IDE's API (not rebuilt): element types with stubs.
package com.intellij.psi.stubs;

import com.intellij.lang.Language;
import com.intellij.psi.tree.IElementType;

public abstract class IStubElementType<StubT, PsiT> extends IElementType {
  protected IStubElementType(String debugName, Language language) { super(debugName, language); }
}
