// Stand-in for the host IDE's API (not rebuilt): creates smart pointers (the stand-in's pointers hold the element itself).
package com.intellij.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public class SmartPointerManager {
  private static final SmartPointerManager INSTANCE = new SmartPointerManager();
  public static SmartPointerManager getInstance(Project project) { return INSTANCE; }

  public static <E extends PsiElement> SmartPsiElementPointer<E> createPointer(E element) {
    return new SmartPsiElementPointer<>() {
      // Gives the element while it is valid and null once it is not; IntelliJ's pointers find the
      // element again after its file is reparsed.
      @Override public E getElement() { return element.isValid() ? element : null; }
      @Override public PsiFile getContainingFile() { return element.getContainingFile(); }
      @Override public Project getProject() { return element.getProject(); }
      @Override public VirtualFile getVirtualFile() { PsiFile f = element.getContainingFile(); return f == null ? null : f.getVirtualFile(); }
      @Override public boolean equals(Object o) { return o instanceof SmartPsiElementPointer<?> p && p.getElement() == element; }
      @Override public int hashCode() { return element.hashCode(); }
    };
  }
  public <E extends PsiElement> SmartPsiElementPointer<E> createSmartPsiElementPointer(E element) { return createPointer(element); }
}
