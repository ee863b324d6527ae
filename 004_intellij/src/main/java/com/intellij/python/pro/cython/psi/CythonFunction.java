/*
 * PSI element for a Cython function, built on the Python function implementation so that Python
 * features keep working. Name, parameters and annotation are read from a child CythonNameDecl
 * rather than from the usual Python children. Stub-backed instances take their parameters from the
 * superclass, while AST-backed ones go through getNameDecl, which asserts that the child exists.
 * Scope lookup sees Cython variables found anywhere in the body plus named parameters. The return
 * type prefers an explicit C base type child over Python inference.
 */
package com.intellij.python.pro.cython.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LazyParseableElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.python.pro.cython.parser.CythonTokenTypes;
import com.intellij.python.pro.cython.psi.elementTypes.CythonElementTypes;
import com.intellij.python.pro.cython.psi.elementTypes.CythonStubElementTypes;
import com.intellij.python.pro.cython.types.CythonFunctionType;
import com.intellij.util.IncorrectOperationException;
import com.jetbrains.python.PyElementTypes;
import com.jetbrains.python.PyStubElementTypes;
import com.jetbrains.python.psi.PyAnnotation;
import com.jetbrains.python.psi.PyParameter;
import com.jetbrains.python.psi.PyParameterList;
import com.jetbrains.python.psi.impl.PyFunctionImpl;
import com.jetbrains.python.psi.impl.PyParameterListImpl;
import com.jetbrains.python.psi.stubs.PyFunctionStub;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CythonFunction extends PyFunctionImpl implements CythonNamedElement, CythonScopeOwner {
  public CythonFunction(ASTNode astNode) {
    super(astNode);
  }

  /**
   * Binds the stub to the Cython function declaration element type instead of the Python one.
   */
  public CythonFunction(PyFunctionStub stub) {
    super(stub, CythonStubElementTypes.FUNCTION_DECLARATION);
  }

  @Override
  public @NotNull PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    return CythonPsiUtil.setName(this, name);
  }

  @Nullable
  @Override
  public ASTNode getNameNode() {
    return CythonPsiUtil.getNameNode(this);
  }

  @Override
  public @NotNull PyParameterList getParameterList() {
    PyFunctionStub stub = getStub();
    // With a stub present, the superclass answers, so the name declaration (an AST child) is not
    // looked up.
    if (stub != null) {
      return super.getParameterList();
    }
    PyParameterList parameterList = getNameDecl().getParameterList();
    if (parameterList == null) {
      // When the name declaration has no parameter list, this returns a placeholder list over
      // empty text, so the @NotNull contract holds and callers get no parameters.
      return new PyParameterListImpl(new DummyParameterList(PyElementTypes.PARAMETER_LIST, ""));
    } else {
      return parameterList;
    }
  }

  @Override
  public @NotNull CythonNameDecl getNameDecl() {
    CythonNameDecl decl = findChildByClass(CythonNameDecl.class);
    // If assertions are disabled, a missing declaration returns null despite @NotNull, and callers
    // such as getParameterList would then throw.
    assert decl != null : "No name declaration in Cython function";
    return decl;
  }

  @Nullable
  @Override
  public PyAnnotation getAnnotation() {
    return (PyAnnotation)getNameDecl().getStubOrPsiChild(PyStubElementTypes.ANNOTATION);
  }

  @Override
  public boolean isForwardDeclaration() {
    // A body with zero statements counts as a forward declaration.
    return getStatementList().getStatements().length == 0;
  }

  @Override
  public List<? extends CythonNamedElement> getCythonNamedElements() {
    final List<CythonNamedElement> result = new ArrayList<>();
    // The visitor is recursive, so variables in nested blocks are included; body variables come
    // first, then parameters.
    getStatementList().accept(new CythonRecursiveElementVisitor() {
      @Override
      public void visitCythonVariable(CythonVariable node) {
        result.add(node);
      }
    });
    for (PyParameter param : getParameterList().getParameters()) {
      if (param instanceof CythonNamedParameter) {
        result.add((CythonNamedParameter) param);
      }
    }
    return result;
  }

  @Override
  public @Nullable PyType getType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    // Always a new CythonFunctionType for this element, whatever the context.
    return new CythonFunctionType(this);
  }

  @Override
  public @Nullable PyType getReturnType(@NotNull TypeEvalContext context, @NotNull TypeEvalContext.Key key) {
    // Only direct children of the function node are searched; if that child's PSI is not a
    // CythonSimpleBaseTypeDecl, Python inference is used.
    ASTNode hintNode = getNode().findChildByType(CythonElementTypes.SIMPLE_BASE_TYPE_DECL);
    if (hintNode != null && hintNode.getPsi() instanceof CythonSimpleBaseTypeDecl hint) {
      return context.getType(hint);
    }
    return super.getReturnType(context, key);
  }

  private static final TokenSet CDEF_TOKENS = TokenSet.create(CythonTokenTypes.CDEF_KEYWORD, CythonTokenTypes.CPDEF_KEYWORD);

  /**
   * True when a cdef or cpdef keyword is a direct child; a plain def gives false.
   */
  public boolean isCythonLevel() {
    return findChildByType(CDEF_TOKENS) != null;
  }

  /**
   * Minimal concrete LazyParseableElement that only backs the placeholder parameter list.
   */
  private static class DummyParameterList extends LazyParseableElement {
    DummyParameterList(@NotNull IElementType type, CharSequence text) {
      super(type, text);
    }
  }
}
