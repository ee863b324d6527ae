// Stand-in for the Python plug-in (host, not rebuilt): Python PSI that may come from a stub (the stand-in always has the tree).
package com.jetbrains.python.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.stubs.IStubElementType;
import com.intellij.psi.stubs.StubElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyBaseElementImpl<T extends StubElement> extends PyElementImpl {
  private final T myStub;
  private final IStubElementType myStubType;

  public PyBaseElementImpl(@NotNull ASTNode node) { super(node); myStub = null; myStubType = null; }

  public PyBaseElementImpl(@NotNull T stub, @NotNull IStubElementType nodeType) { myStub = stub; myStubType = nodeType; }

  public @Nullable T getStub() { return myStub; }

  public @NotNull IStubElementType getElementType() { return myStubType != null ? myStubType : (IStubElementType)getNode().getElementType(); }
}
