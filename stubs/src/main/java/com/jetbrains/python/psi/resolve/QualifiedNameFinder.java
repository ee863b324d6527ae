// Stand-in for the Python plug-in (host, not rebuilt): qualified names of Python elements (from the element's own name and its containing file's module name).
package com.jetbrains.python.psi.resolve;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.jetbrains.python.extensions.PyExtensionsKt;
import com.jetbrains.python.psi.PyElement;
import com.jetbrains.python.psi.PyQualifiedNameOwner;

public final class QualifiedNameFinder {
  public static String getQualifiedName(PyElement element) {
    if (element instanceof PyQualifiedNameOwner o && o.getQualifiedName() != null) return o.getQualifiedName();
    String name = element.getName();
    PsiFile file = element.getContainingFile();
    if (name == null || file == null) return null;
    com.intellij.psi.util.QualifiedName module = PyExtensionsKt.getQName(file);
    return module == null ? name : module.append(name).toString();
  }

  /** The dotted name a module or package file is imported by, from its path below the module's (else the project's) folder. */
  public static String findShortestImportableName(com.intellij.openapi.module.Module module, com.intellij.openapi.vfs.VirtualFile file) {
    // Only the module's base folder (else the project's) is tried here, whereas the plug-in tries
    // every source root and interpreter path and keeps the shortest name.
    if (file == null) return null;
    String root = module == null ? null : com.jetbrains.python.sdk.PySdkExtKt.getBasePath(module);
    if (root == null && module != null) root = module.getProject().getBasePath();
    if (root == null) return null;
    java.nio.file.Path rel;
    try { rel = java.nio.file.Path.of(root).relativize(java.nio.file.Path.of(file.getPath())); }
    catch (IllegalArgumentException e) { return null; }
    java.util.List<String> parts = new java.util.ArrayList<>();
    rel.forEach(p -> parts.add(p.toString()));
    if (parts.isEmpty() || parts.contains("..")) return null;
    parts.set(parts.size() - 1, parts.get(parts.size() - 1).replaceAll("\\.py$", ""));
    if (parts.get(parts.size() - 1).equals("__init__")) parts.remove(parts.size() - 1);
    return parts.isEmpty() ? null : String.join(".", parts);
  }

  /** The name the element is imported by from its module (module name, then the element's name). */
  public static com.intellij.psi.util.QualifiedName findCanonicalImportPath(com.intellij.psi.PsiElement element, com.intellij.psi.PsiElement foothold) {
    com.intellij.psi.PsiFile file = element.getContainingFile();
    return file == null ? null : PyExtensionsKt.getQName(file);
  }

  public static com.intellij.psi.util.QualifiedName findShortestImportableQName(com.intellij.psi.PsiFileSystemItem file) {
    return PyExtensionsKt.getQName(file);
  }
}
