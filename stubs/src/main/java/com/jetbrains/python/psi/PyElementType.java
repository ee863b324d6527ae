// Stand-in for the Python plug-in (host, not rebuilt): element types of the Python PSI, each with the factory of its PSI class.
package com.jetbrains.python.psi;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.jetbrains.python.PythonLanguage;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.function.Function;

public class PyElementType extends IElementType {
  private final Function<? super ASTNode, ? extends PsiElement> myPsiCreator;
  private final String mySpecialMethodName;

  public PyElementType(@NotNull String debugName) { this(debugName, (Function<? super ASTNode, ? extends PsiElement>)null); }

  public PyElementType(@NotNull String debugName, @Nullable Function<? super ASTNode, ? extends PsiElement> psiCreator) {
    super(debugName, PythonLanguage.getInstance());
    myPsiCreator = psiCreator;
    mySpecialMethodName = null;
  }

  public PyElementType(@NotNull String debugName, @NotNull String specialMethodName) {
    super(debugName, PythonLanguage.getInstance());
    myPsiCreator = null;
    mySpecialMethodName = specialMethodName;
  }

  public @NotNull PsiElement createElement(@NotNull ASTNode node) {
    // Without a creator this gives a plain ASTWrapperPsiElement; PyCharm throws
    // IllegalStateException.
    return myPsiCreator != null ? myPsiCreator.apply(node) : new ASTWrapperPsiElement(node);
  }

  public @Nullable String getSpecialMethodName() { return mySpecialMethodName; }
}
