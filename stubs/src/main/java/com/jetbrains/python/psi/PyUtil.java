// Stand-in for the Python plug-in (host, not rebuilt): Python PSI helpers (answers from the elements handed in; resolving goes through the elements' own references).
package com.jetbrains.python.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPolyVariantReference;
import com.intellij.psi.PsiReference;
import com.intellij.psi.ResolveResult;

import java.util.ArrayList;
import java.util.List;

public final class PyUtil {
  /** A new name node for renaming (the stand-in's syntax trees are read-only). */
  public static com.intellij.lang.ASTNode createNewName(PsiElement element, String name) {
    // Always throws, unlike the plug-in, which builds a new identifier node for the name.
    throw new com.intellij.util.IncorrectOperationException("the stand-in's syntax trees are read-only");
  }
  /** The source roots of the element's project: its directory. */
  public static List<com.intellij.openapi.vfs.VirtualFile> getSourceRoots(PsiElement foothold) {
    // Gives only the project's base directory, unlike the plug-in, which collects the module's
    // content and source roots.
    com.intellij.openapi.vfs.VirtualFile base = foothold.getProject().getBaseDir();
    return base == null ? List.of() : List.of(base);
  }
  /** A package's __init__.py as PSI, else the directory itself. */
  public static PsiElement getPackageElement(com.intellij.psi.PsiDirectory directory, PsiElement anchor) {
    com.intellij.openapi.vfs.VirtualFile init = directory.getVirtualFile() == null ? null : directory.getVirtualFile().findChild("__init__.py");
    com.intellij.psi.PsiFile file = init == null ? null : com.intellij.psi.PsiManager.getInstance(anchor.getProject()).findFile(init);
    return file != null ? file : directory;
  }

  public static <T> T as(Object o, Class<T> cls) { return cls.isInstance(o) ? cls.cast(o) : null; }

  /** The value of a keyword argument of the call when it is a string literal. */
  public static String getKeywordArgumentString(PyCallExpression call, String keyword) {
    PyExpression e = call.getKeywordArgument(keyword);
    return e instanceof PyStringLiteralExpression s ? s.getStringValue() : null;
  }

  /** Follows a reference through the chain of names it resolves to; the last element reached. */
  public static PsiElement resolveToTheTop(PyReferenceExpression expression) {
    PsiElement current = expression;
    for (int i = 0; i < 100 && current instanceof PyReferenceExpression r; i++) {
      PsiReference ref = r.getReference();
      PsiElement next = ref == null ? null : ref.resolve();
      if (next == null || next == current) break;
      current = next instanceof PyTargetExpression t && t.findAssignedValue() instanceof PyReferenceExpression v ? v : next;
    }
    return current;
  }

  /** A dict literal's entries whose keys are string literals, by key. */
  public static java.util.Map<String, PyExpression> dictValue(PyDictLiteralExpression dict) {
    java.util.Map<String, PyExpression> result = new java.util.LinkedHashMap<>();
    for (PyKeyValueExpression e : dict.getElements()) {
      String key = com.jetbrains.python.psi.impl.PyPsiUtils.strValue(e.getKey());
      if (key != null) result.put(key, e.getValue());
    }
    return result;
  }

  /** A package directory as its __init__.py; anything else as it is. */
  public static com.intellij.psi.PsiElement turnDirIntoInit(com.intellij.psi.PsiElement element) {
    if (element instanceof com.intellij.psi.PsiDirectory d) {
      com.intellij.psi.PsiFile init = d.findFile(com.jetbrains.python.PyNames.INIT_DOT_PY);
      return init;
    }
    return element;
  }

  /** The file or folder at that relative path under one of the module's content roots. */
  public static com.intellij.openapi.vfs.VirtualFile findInRoots(com.intellij.openapi.module.Module module, String path) {
    java.nio.file.Path root = com.intellij.openapi.module.ModuleManager.contentRoot(module);
    return root == null ? null : com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByNioFile(root.resolve(path));
  }

  /** The targets of a reference with the highest rate. */
  public static List<PsiElement> multiResolveTopPriority(PsiReference reference) {
    List<PsiElement> result = new ArrayList<>();
    if (reference instanceof PsiPolyVariantReference p) {
      // Keeps every result with an element, whatever its rate, unlike the plug-in, which keeps
      // only those with the highest rate.
      for (ResolveResult r : p.multiResolve(false)) if (r.getElement() != null) result.add(r.getElement());
    }
    else if (reference != null && reference.resolve() != null) result.add(reference.resolve());
    return result;
  }

  /** Whether the element is at the top level of its file (not inside a class or function). */
  public static boolean isTopLevel(PsiElement element) {
    return com.intellij.psi.util.PsiTreeUtil.getParentOfType(element, PyFunction.class, PyClass.class) == null;
  }

  /** Adds the decorator line above the function (a text edit of its file). */
  public static void addDecorator(PyFunction function, String decorator) {
    int offset = function.getTextRange().getStartOffset();
    standin.PsiTextEdits.edit(function, text -> standin.PsiTextEdits.insertLineBefore(text, offset, decorator));
  }

  /** Runs the task with a progress indicator (on this thread; the stand-in shows no progress dialog). */
  public static void runWithProgress(com.intellij.openapi.project.Project project, String title, boolean modal, boolean canBeCancelled,
                                     java.util.function.Consumer<com.intellij.openapi.progress.ProgressIndicator> task) {
    task.accept(new com.intellij.openapi.progress.EmptyProgressIndicator());
  }

  /** Whether the folder is a Python package (holds __init__.py; namespace packages when allowed). */
  public static boolean isPackage(com.intellij.psi.PsiDirectory directory, boolean checkSetupToolsPackages, PsiElement anchor) {
    // Ignores both flags and the anchor, so only a folder holding __init__.py counts and namespace
    // packages never do, unlike the plug-in.
    return directory.getVirtualFile().findChild("__init__.py") != null;
  }

  /** Whether the target is an attribute of a class (assigned in the class body). */
  public static boolean isAttribute(PyTargetExpression target) {
    return com.intellij.psi.util.PsiTreeUtil.getParentOfType(target, PyFunction.class, PyClass.class) instanceof PyClass;
  }

  /** The class whose constructor (__init__ or __new__) the function is, else the function. */
  public static PsiElement turnConstructorIntoClass(PyFunction function) {
    String name = function.getName();
    PyClass cls = function.getContainingClass();
    return cls != null && ("__init__".equals(name) || "__new__".equals(name)) ? (PsiElement)cls : function;
  }

  /** What the reference resolves to with the top rate. */
  public static List<PsiElement> multiResolveTopPriority(PsiElement element, com.jetbrains.python.psi.resolve.PyResolveContext resolveContext) {
    // The resolve context is ignored here: the element's own reference is used, where the plug-in
    // resolves with that context.
    PsiReference reference = element.getReference();
    return reference == null ? List.of() : multiResolveTopPriority(reference);
  }

  /** The value computed for the element and parameter (computed each time: the stand-in keeps no PSI caches). */
  public static <T, P> T getParameterizedCachedValue(PsiElement element, P param, java.util.function.Function<P, T> f) { return f.apply(param); }

  /**
   * Also computed anew on every call; the plug-in caches the value per element and parameter.
   */
  public static <T, P> T getNullableParameterizedCachedValue(PsiElement element, P param, java.util.function.Function<P, T> f) { return f.apply(param); }
}
