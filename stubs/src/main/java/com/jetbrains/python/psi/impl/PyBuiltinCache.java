// Stand-in for the Python plug-in (host, not rebuilt): the builtins of a file's interpreter (the stand-in has no interpreter: no builtin types).
package com.jetbrains.python.psi.impl;

import com.intellij.psi.PsiElement;
import com.jetbrains.python.psi.types.PyClassType;
import org.jetbrains.annotations.Nullable;

public class PyBuiltinCache {
  private static final PyBuiltinCache EMPTY = new PyBuiltinCache();
  /**
   * One shared instance answers for every element, and every lookup below gives null, unlike the
   * plug-in, which returns the classes and types of the interpreter's builtins.
   */
  public static PyBuiltinCache getInstance(@Nullable PsiElement reference) { return EMPTY; }
  public @Nullable PyClassType getIntType() { return null; }
  public @Nullable PyClassType getListType() { return null; }
  public @Nullable com.jetbrains.python.psi.PyClass getClass(String name) { return null; }
  public @Nullable PyClassType getStringType(com.jetbrains.python.psi.LanguageLevel level) { return null; }
  public @Nullable PyClassType getBytesType(com.jetbrains.python.psi.LanguageLevel level) { return null; }
  public @Nullable PyClassType getDictType() { return null; }
  public @Nullable PyClassType getSetType() { return null; }
  public @Nullable PyClassType getNoneType() { return null; }
  public @Nullable PyClassType getFloatType() { return null; }
  public @Nullable PyClassType getStrType() { return null; }
  public @Nullable PyClassType getBoolType() { return null; }
  /** The type of a builtin by name (the builtins module is the host's analysis: none here). */
  public @Nullable PyClassType getObjectType(String name) { return null; }
}
