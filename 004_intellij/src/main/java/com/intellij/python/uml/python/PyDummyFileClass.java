/*
 * Stands in for a whole Python file as a class, so the diagram model can draw every top-level
 * class of that file. The constructor passes nulls to the parent class, and the given name and
 * file supply the name, qualified name, parent and containing file. PyDiagramModel expands it
 * through getNestedClasses into one node per top-level class. It reports that it cannot navigate,
 * and the other listed PSI accessors throw DummyUmlNodeAccessException, so callers must check for
 * it before treating it as a real element.
 */
package com.intellij.python.uml.python;

import com.intellij.lang.Language;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiInvalidElementAccessException;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchScope;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PyDummyFileClass extends PythonDummyClass {
  private final @NotNull String myClassName;
  private final PyFile myFile;

  public PyDummyFileClass(final @NotNull String className,
                          final @NotNull Project project,
                          final @NotNull PyFile file) {
    super(null, project, null);
    myClassName = className;
    myFile = file;
  }

  @Override
  public @NotNull String getName() {
    return myClassName;
  }

  @Override
  public PyClass @NotNull [] getNestedClasses() {
    // Only classes defined at module level are returned; classes nested in functions or in other
    // classes are not.
    final List<PyClass> topLevelClasses = myFile.getTopLevelClasses();
    return topLevelClasses.toArray(PyClass.EMPTY_ARRAY);
  }

  @Override
  public String getQualifiedName() {
    return myClassName;
  }

  @Override
  public PsiElement getParent() {
    return myFile;
  }

  @Override
  public PsiFile getContainingFile() throws PsiInvalidElementAccessException {
    return myFile;
  }

  @Override
  public ItemPresentation getPresentation() {
    // Presentation, language, text range and the other accessors below throw, because there is no
    // real PSI element behind this placeholder.
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public void navigate(boolean requestFocus) {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public boolean canNavigate() {
    return false;
  }

  @Override
  public @NotNull Language getLanguage() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public PsiManager getManager() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public TextRange getTextRange() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getNavigationElement() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public boolean isWritable() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public PsiReference getReference() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public @NotNull SearchScope getUseScope() {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }

  @Override
  public boolean isEquivalentTo(PsiElement another) {
    throw new PythonDummyClass.DummyUmlNodeAccessException();
  }
}
