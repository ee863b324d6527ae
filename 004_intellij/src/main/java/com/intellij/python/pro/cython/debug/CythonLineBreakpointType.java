/*
 * Defines a line breakpoint type for Cython files by configuring the Python line breakpoint type
 * through overrides. It supplies its own id, title, file type and language. It also supplies three
 * stop rules: which PSI languages are accepted, which token types are excluded, and which element
 * classes are excluded.
 */
package com.intellij.python.pro.cython.debug;

import com.google.common.collect.Sets;
import com.intellij.lang.Language;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.tree.IElementType;
import com.intellij.python.pro.cython.CythonBundle;
import com.intellij.python.pro.cython.CythonFileType;
import com.intellij.python.pro.cython.CythonLanguageDialect;
import com.intellij.python.pro.cython.parser.CythonTokenTypes;
import com.intellij.python.pro.cython.psi.CythonBaseTypeDecl;
import com.intellij.python.pro.cython.psi.CythonVariable;
import com.intellij.python.pro.cython.psi.CythonVariableList;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonLanguage;
import com.jetbrains.python.debugger.PyDebuggerEditorsProvider;
import com.jetbrains.python.debugger.PyLineBreakpointType;

import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

/**
 * Stateless apart from two static tables, which all instances share.
 */
public final class CythonLineBreakpointType extends PyLineBreakpointType {
  /**
   * Passed to the superclass constructor as this breakpoint type's id.
   */
  @NonNls public static final String ID = "cython-line";

  /**
   * Token types returned to the superclass as unstoppable: string literals, docstrings and the
   * cdef keyword; the mutable set is handed out as is, so callers must not change it.
   */
  private static final Set<IElementType> UNSTOPPABLE_ELEMENT_TYPES = Sets.newHashSet(
    PyTokenTypes.TRIPLE_QUOTED_STRING,
    PyTokenTypes.SINGLE_QUOTED_STRING,
    PyTokenTypes.SINGLE_QUOTED_UNICODE,
    PyTokenTypes.DOCSTRING,
    CythonTokenTypes.CDEF_KEYWORD
  );

  /**
   * PSI element classes returned as unstoppable, covering whitespace, comments, and Cython type
   * declarations and variables; the array itself is returned, not a copy.
   */
  private static final Class<? extends PsiElement>[] UNSTOPPABLE_ELEMENTS = new Class[]{
    PsiWhiteSpace.class,
    PsiComment.class,
    CythonBaseTypeDecl.class,
    CythonVariable.class,
    CythonVariableList.class
  };

  public CythonLineBreakpointType() {
    super(ID, CythonBundle.message("cython.line.breakpoint"), new PyDebuggerEditorsProvider());
  }

  @Override
  protected @NotNull FileType getFileType() {
    return CythonFileType.INSTANCE;
  }

  @Override
  protected Language getFileLanguage() {
    return CythonLanguageDialect.getInstance();
  }

  @Override
  protected boolean isPsiElementStoppable(PsiElement psiElement) {
    Language elementLanguage = psiElement.getLanguage();
    // Accepts elements whose language is plain Python or the Cython dialect, so an element of any
    // other language gives false.
    return elementLanguage == PythonLanguage.INSTANCE || elementLanguage == CythonLanguageDialect.getInstance();
  }

  @Override
  protected Set<IElementType> getUnstoppableElementTypes() {
    return UNSTOPPABLE_ELEMENT_TYPES;
  }

  @Override
  protected Class<? extends PsiElement>[] getUnstoppableElements() {
    return UNSTOPPABLE_ELEMENTS;
  }
}
