// Stand-in for the Python plug-in (host, not rebuilt): how a Python element is shown in lists (its name, its file, its icon).
package com.jetbrains.python.psi.impl;

import com.intellij.navigation.ItemPresentation;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.psi.PyElement;
import org.jetbrains.annotations.NotNull;

import javax.swing.Icon;

public class PyElementPresentation implements ItemPresentation {
  private final PyElement myElement;
  public PyElementPresentation(@NotNull PyElement element) { myElement = element; }
  @Override public String getPresentableText() { String name = myElement.getName(); return name != null ? name : "<unnamed>"; }
  @Override public String getLocationString() { PsiFile file = myElement.getContainingFile(); return file == null ? null : "(" + file.getName() + ")"; }
  @Override public Icon getIcon(boolean unused) { return myElement.getIcon(0); }
}
