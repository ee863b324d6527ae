// Stand-in for the host IDE's API (not rebuilt): walking PSI trees.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PsiTreeUtil {
  @SafeVarargs
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<? extends T>... classes) {
    return getParentOfType(element, true, classes);
  }
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict) {
    return getParentOfType(element, strict, aClass);
  }
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass) {
    return getParentOfType(element, true, aClass);
  }
  @SafeVarargs @SuppressWarnings("unchecked")
  public static <T extends PsiElement> T getParentOfType(PsiElement element, boolean strict, Class<? extends T>... classes) {
    if (element == null) return null;
    // With strict set and a PsiFile given, this stub steps to the file's parent and keeps
    // climbing, while IntelliJ's version returns null at once for a strict call on a file.
    PsiElement e = strict ? element.getParent() : element;
    while (e != null) {
      for (Class<? extends T> c : classes) if (c.isInstance(e)) return (T)e;
      if (e instanceof PsiFile) return null;
      e = e.getParent();
    }
    return null;
  }
  public static <T extends PsiElement> T getParentOfType(PsiElement element, Class<T> aClass, boolean strict, Class<? extends PsiElement>... stopAt) {
    if (element == null) return null;
    PsiElement e = strict ? element.getParent() : element;
    while (e != null && !aClass.isInstance(e)) {
      for (Class<? extends PsiElement> s : stopAt) if (s.isInstance(e)) return null;
      if (e instanceof PsiFile) return null;
      e = e.getParent();
    }
    return aClass.cast(e);
  }
  public static <T extends PsiElement> T findChildOfType(PsiElement element, Class<T> aClass) {
    Collection<T> all = findChildrenOfType(element, aClass);
    return all.isEmpty() ? null : all.iterator().next();
  }
  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    if (element != null) for (PsiElement c : element.getChildren()) collect(c, aClass, result);
    return result;
  }
  private static <T extends PsiElement> void collect(PsiElement e, Class<T> aClass, List<T> result) {
    if (aClass.isInstance(e)) result.add(aClass.cast(e));
    for (PsiElement c : e.getChildren()) collect(c, aClass, result);
  }
  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> aClass) {
    List<T> result = new ArrayList<>();
    if (element != null) for (PsiElement c : element.getChildren()) if (aClass.isInstance(c)) result.add(aClass.cast(c));
    return result;
  }
  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> aClass) {
    List<T> l = getChildrenOfTypeAsList(element, aClass);
    return l.isEmpty() ? null : l.get(0);
  }
  public static <T extends PsiElement> T getPrevSiblingOfType(PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (PsiElement e = sibling.getPrevSibling(); e != null; e = e.getPrevSibling()) if (aClass.isInstance(e)) return aClass.cast(e);
    return null;
  }
  public static <T extends PsiElement> T getNextSiblingOfType(PsiElement sibling, Class<T> aClass) {
    if (sibling == null) return null;
    for (PsiElement e = sibling.getNextSibling(); e != null; e = e.getNextSibling()) if (aClass.isInstance(e)) return aClass.cast(e);
    return null;
  }
  public static boolean isAncestor(PsiElement ancestor, PsiElement element, boolean strict) {
    if (ancestor == null || element == null) return false;
    // The walk stops at the first PsiFile even when ancestor is a PsiDirectory, so a folder is
    // never found to be an ancestor here, while IntelliJ's version climbs past the file when the
    // ancestor is a directory.
    for (PsiElement e = strict ? element.getParent() : element; e != null; e = e.getParent()) {
      if (e == ancestor) return true;
      if (e instanceof PsiFile) break;
    }
    return false;
  }

  /** The first descendant (depth first) of any of the classes, or null. */
  @SafeVarargs
  public static <T extends PsiElement> T findChildOfAnyType(PsiElement element, Class<? extends T>... classes) {
    if (element == null) return null;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      for (Class<? extends T> c : classes) if (c.isInstance(child)) return c.cast(child);
      T found = findChildOfAnyType(child, classes);
      if (found != null) return found;
    }
    return null;
  }
}
