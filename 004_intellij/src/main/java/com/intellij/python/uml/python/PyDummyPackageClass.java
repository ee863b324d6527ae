/*
 * Shows a Python package directory as a diagram node that acts like a class. The node's nested
 * classes are the top-level classes of every Python file found under the directory. Its name,
 * qualified name and parent all come from the directory. Most PSI queries that mean nothing for a
 * directory throw DummyUmlNodeAccessException, and canNavigate returns false, so callers must not
 * rely on presentation, navigation or text ranges for this node.
 */
package com.intellij.python.uml.python;

import com.intellij.lang.Language;
import com.intellij.navigation.ItemPresentation;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PyDummyPackageClass extends PythonDummyClass {
  private final PsiDirectory myDirectory;

  public PyDummyPackageClass(@NotNull Project project, @NotNull PsiDirectory directory) {
    super(null, project, null);
    myDirectory = directory;
  }

  @Override
  public PyClass[] getNestedClasses() {
    // findChildrenOfType searches the whole PSI subtree, so Python files in subdirectories are
    // collected as well as those directly in the directory.
    Collection<PyFile> files = PsiTreeUtil.findChildrenOfType(myDirectory, PyFile.class);

    List<PyClass> topLevelClasses = new ArrayList<>();

    for (PyFile file : files) {
      topLevelClasses.addAll(file.getTopLevelClasses());
    }

    // A directory with no Python files, or with files that have no top-level classes, yields an
    // empty array rather than null.
    return topLevelClasses.toArray(EMPTY_ARRAY);
  }

  public PsiDirectory getDirectory() {
    return myDirectory;
  }

  @Override
  public @NotNull String getName() {
    return myDirectory.getName();
  }

  @Override
  public String getQualifiedName() {
    // The qualified name is the bare directory name, not a dotted path, so two packages whose
    // directories share a name also share a qualified name; PyUmlVfsResolver keys these nodes by
    // directory path instead.
    return myDirectory.getName();
  }

  @Override
  public ItemPresentation getPresentation() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public void navigate(boolean requestFocus) {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public boolean canNavigate() {
    return false;
  }

  @Override
  public @NotNull Language getLanguage() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiManager getManager() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getParent() {
    // The directory itself stands as the parent, so PSI tree walks upward from this node start at
    // the package directory.
    return myDirectory;
  }

  @Override
  public PsiFile getContainingFile() {
    // Returns null when the directory has no __init__.py. PyUmlElementManager only builds this
    // node when that file exists, but PyUmlVfsResolver builds it for any directory it resolves.
    return myDirectory.findFile("__init__.py");
  }

  @Override
  public TextRange getTextRange() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiElement getNavigationElement() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public boolean isWritable() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public PsiReference getReference() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public @NotNull SearchScope getUseScope() {
    throw new DummyUmlNodeAccessException();
  }

  @Override
  public boolean isEquivalentTo(PsiElement another) {
    throw new DummyUmlNodeAccessException();
  }
}
