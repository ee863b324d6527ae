// Stand-in for the Python plug-in (host, not rebuilt): members that providers add to modules and classes.
package com.jetbrains.python.codeInsight;

import com.intellij.psi.PsiElement;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCustomMember {
  private final String myName;
  private final PsiElement myTarget;
  private final String myTypeName;
  private final java.util.function.Function<PsiElement, com.jetbrains.python.psi.types.PyType> myTypeCallback;
  private String myResolvesToClass;
  public PyCustomMember(@NotNull String name) { this(name, (PsiElement)null); }
  public PyCustomMember(@NotNull String name, @Nullable PsiElement target) { myName = name; myTarget = target; myTypeName = null; myTypeCallback = null; }
  /** A member whose type is the class of that qualified name (a function returning it when it is a function). */
  public PyCustomMember(@NotNull String name, @Nullable String typeName, boolean isFunction) { myName = name; myTarget = null; myTypeName = typeName; myTypeCallback = null; }
  /** A member whose type the callback computes from the place it is used. */
  public PyCustomMember(@NotNull String name, @Nullable String typeName, java.util.function.Function<PsiElement, com.jetbrains.python.psi.types.PyType> typeCallback) { myName = name; myTarget = null; myTypeName = typeName; myTypeCallback = typeCallback; }
  public @Nullable String getTypeName() { return myTypeName; }
  public @Nullable com.jetbrains.python.psi.types.PyType getType(PsiElement location) { return myTypeCallback == null ? null : myTypeCallback.apply(location); }
  /** The member resolves to the class of that qualified name. */
  public PyCustomMember resolvesToClass(String qualifiedName) { myResolvesToClass = qualifiedName; return this; }
  public @Nullable String getResolvesToClass() { return myResolvesToClass; }
  public @NotNull String getName() { return myName; }
  public @Nullable PsiElement resolve() { return myTarget; }
  @Override public String toString() { return myName; }
}
