/*
 * Locates Cython source, definition and include files and maps imported qualified names to PSI
 * elements. A search path is built from the referring file's directory and, optionally, source
 * roots and the Includes directory of the resolved Cython package. findCythonFile tries candidate
 * relative paths in a fixed order against that path. getImportedElement sends names under cython
 * to the Cython package's own file, and other names to a matched file, a package init's submodule
 * or a named member. findImplicitDefinitionFile uses the same lookup to pair a .pyx with its
 * sibling .pxd.
 */
package com.intellij.python.pro.cython;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.QualifiedName;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.jetbrains.python.PyNames;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.resolve.PyQualifiedNameResolveContext;
import com.jetbrains.python.psi.resolve.PyResolveImportUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static helpers for resolving Cython files and imported elements.
 */
public final class CythonResolveUtil {

  /**
   * Joins a qualified-name path with a file name inside that directory.
   */
  @NonNls
  private static final String SS_PATH_FILE = "%s/%s";
  /**
   * Suffix patterns for regular, definition and include files, chosen by CythonFileType in
   * findCythonFile.
   */
  @NonNls
  private static final String S_PYX = "%s.pyx";
  @NonNls
  private static final String S_PXD = "%s.pxd";
  @NonNls
  private static final String S_PXI = "%s.pxi";

  /**
   * Names checked in getCythonPackageElement to pick out the special view and parallel members of
   * the cython package.
   */
  @NonNls
  private static final String CYTHON_QNAME = "cython";
  @NonNls
  private static final String VIEW_QNAME =  "view";
  @NonNls
  private static final String PARALLEL_QNAME =  "parallel";
  /**
   * Element in the Cython package whose methods answer names imported from cython.parallel.
   */
  @NonNls
  private static final String CYTHON_DOT_PARALLEL = "CythonDotParallel";
  /**
   * Child directory of the Cython package that is appended to the include path.
   */
  @NonNls
  private static final String INCLUDES_FILE = "Includes";
  /**
   * Package name resolved to locate the Cython package directory.
   */
  @NonNls
  public static final String CAPITAL_CYTHON_QNAME = "Cython";

  private CythonResolveUtil() {
  }

  /**
   * Selects which suffixes findCythonFile may try; package init names are tried whatever the set
   * holds.
   */
  public enum CythonFileType {
    REGULAR, DEFINITION, INCLUDE
  }

  @Nullable
  public static VirtualFile findFile(List<? extends VirtualFile> path, String filename) {
    // The first directory in path order that holds the relative file wins, so earlier entries
    // shadow later ones.
    for (VirtualFile dir : path) {
      VirtualFile result = dir.findFileByRelativePath(filename);
      if (result != null) {
        return result;
      }
    }
    return null;
  }

  /**
   * Order matters because findFile stops at the first hit: the file's own directory, then source
   * roots, then Includes; with withRoots false only the file's directory is searched, or nothing
   * if the file has no parent directory.
   */
  public static List<VirtualFile> getIncludePath(@NotNull PsiElement foothold, boolean withRoots) {
    List<VirtualFile> result = new ArrayList<>();
    final PsiDirectory curDir = foothold.getContainingFile().getParent();
    if (curDir != null) {
      result.add(curDir.getVirtualFile());
    }

    if (withRoots) {
      result.addAll(PyUtil.getSourceRoots(foothold));

      final VirtualFile includes = getStandardIncludePath(foothold);
      if (includes != null) {
        result.add(includes);
      }
    }
    return result;
  }

  @Nullable
  public static VirtualFile findCythonFile(List<? extends VirtualFile> path, QualifiedName qname, EnumSet<CythonFileType> fileTypes) {
    // For qname a.b the candidates are a/b with the definition package init name, a/b/__init__.py,
    // then a/b.pyx, a/b.pxd and a/b.pxi as fileTypes allows.
    String qnamePath = StringUtil.join(qname.getComponents(), "/");
    List<String> names = new ArrayList<>();
    names.add(String.format(SS_PATH_FILE, qnamePath, CythonNames.DEFINITION_PACKAGE_INIT));
    names.add(String.format(SS_PATH_FILE, qnamePath, PyNames.INIT_DOT_PY));
    if (fileTypes.contains(CythonFileType.REGULAR)) names.add(String.format(S_PYX, qnamePath));
    if (fileTypes.contains(CythonFileType.DEFINITION)) names.add(String.format(S_PXD, qnamePath));
    if (fileTypes.contains(CythonFileType.INCLUDE)) names.add(String.format(S_PXI, qnamePath));

    // Names form the outer loop and directories the inner one, so a package init in a later
    // directory beats a .pyx in an earlier one.
    for (String name : names) {
      VirtualFile module = findFile(path, name);
      if (module != null) return module;
    }
    return null;
  }

  @Nullable
  public static CythonFile findImplicitDefinitionFile(final PsiElement foothold) {
    final PsiFile file = foothold.getContainingFile();
    // A file with no virtual file has no implicit definition file.
    final VirtualFile virtualFile = file.getVirtualFile();
    if (virtualFile != null) {
      final String ext = virtualFile.getExtension();
      // a .pyx file implicitly sees the .pxd file of the same name next to it
      if ("pyx".equals(ext)) {
        final QualifiedName importedQName = QualifiedName.fromComponents(virtualFile.getNameWithoutExtension());
        final VirtualFile curDir = virtualFile.getParent();
        if (curDir != null) {
          // For dir/foo.pyx this searches only dir for foo.pxd, though a foo package directory
          // with an init file there is tried first.
          final VirtualFile pxd = findCythonFile(Collections.singletonList(curDir), importedQName, EnumSet.of(CythonFileType.DEFINITION));
          if (pxd != null) {
            return toCythonFile(foothold.getProject(), pxd);
          }
        }
      }
    }

    return null;
  }

  public static boolean isPackageInit(VirtualFile file) {
    // True for either the Cython definition package init name or a Python __init__.py.
    return file.getName().equals(CythonNames.DEFINITION_PACKAGE_INIT) || isPythonPackageInit(file);
  }

  private static boolean isPythonPackageInit(@NotNull VirtualFile file) {
    return file.getName().equals(PyNames.INIT_DOT_PY);
  }

  @Nullable
  public static CythonFile toCythonFile(final Project project, final VirtualFile file) {
    final PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
    // Returns null when the file is not parsed as a CythonFile.
    return psiFile instanceof CythonFile ? (CythonFile) psiFile : null;
  }

  @Nullable
  public static PsiElement getImportedElement(
    @Nullable QualifiedName containingQName,
    @NotNull QualifiedName importedQName,
    @NotNull PsiElement foothold,
    EnumSet<CythonFileType> fileTypes,
    boolean withRoots
  ) {
    // With no containing name, the first component of the imported name is the module to find and
    // the module itself is returned; importing a.b looks up module a.
    boolean resolveToContainingModule = containingQName == null;
    if (resolveToContainingModule) {
      if (importedQName.getComponentCount() > 0) {
        containingQName = QualifiedName.fromComponents(importedQName.getComponents().get(0));
      } else {
        // An empty imported name is used unchanged as the containing name.
        containingQName = importedQName;
      }
    }
    // Any name starting with cython is resolved inside the resolved Cython package rather than on
    // the include path.
    if (containingQName.matchesPrefix(QualifiedName.fromComponents(CYTHON_QNAME))) {
      return getCythonPackageElement(containingQName, importedQName, foothold, resolveToContainingModule);
    }
    else {
      final VirtualFile importedFile = findCythonFile(getIncludePath(foothold, withRoots), containingQName, fileTypes);
      if (importedFile != null) {

        // When the match is a package init, the imported name is retried as a submodule inside
        // that package's directory; a plain __init__.py hit there yields null.
        if (isPackageInit(importedFile)) {
          final VirtualFile importedDir = importedFile .getParent();
          final VirtualFile submodule = findCythonFile(Collections.singletonList(importedDir), importedQName, fileTypes);
          if (submodule != null) {
            if (isPythonPackageInit(submodule)) return null;
            return foothold.getManager().findFile(submodule);
          }
        }

        // A match that is a plain Python __init__.py yields null.
        if (isPythonPackageInit(importedFile)) return null;

        final PsiFile psi = foothold.getManager().findFile(importedFile);

        if (resolveToContainingModule) return psi;
        // The whole imported name is looked up as a member only when the file is a PyFile; other
        // file kinds yield null.
        if (psi instanceof PyFile) {
          return ((PyFile)psi).getElementNamed(importedQName.toString());
        }
      }
      else {
        return null;
      }
    }
    return null;
  }

  @Nullable
  private static VirtualFile getStandardIncludePath(@NotNull PsiElement foothold) {
    // Returns the Includes child of the Cython package directory, or null if either is missing.
    final VirtualFile cythonDir = getCythonPackageDirectory(foothold);
    if (cythonDir != null) {
      final VirtualFile cythonIncludes = cythonDir.findChild(INCLUDES_FILE);
      if (cythonIncludes != null) {
        return cythonIncludes;
      }
    }
    return null;
  }

  @Nullable
  private static VirtualFile getCythonPackageDirectory(@NotNull PsiElement foothold) {
    final PsiElement cythonPackage = resolveCythonPackageWithoutForeign(foothold);
    if (cythonPackage instanceof PsiDirectory) {
      return ((PsiDirectory)cythonPackage).getVirtualFile();
    }
    return null;
  }

  @Nullable
  private static  PsiElement resolveCythonPackageWithoutForeign(@NotNull PsiElement foothold) {
    // Foreign entries are excluded from the resolve context, and the first resolved candidate for
    // Cython is taken, or null when none is found.
    PyQualifiedNameResolveContext context = PyResolveImportUtil.fromFoothold(foothold).copyWithoutForeign();

    List<PsiElement> packages = PyResolveImportUtil.resolveQualifiedName(QualifiedName.fromDottedString(CAPITAL_CYTHON_QNAME), context);
    return !packages.isEmpty() ? packages.get(0) : null;
  }
  
  private static PsiElement getCythonPackageElement(
    @Nullable final QualifiedName containingQName,
    @NotNull final QualifiedName importedQName,
    @NotNull final PsiElement foothold,
    final boolean resolveToContainingModule
  ) {
    PsiElement cythonPackage = resolveCythonPackageWithoutForeign(foothold);
    if (cythonPackage instanceof PsiDirectory) {
      // A directory is replaced by its package element so the member lookups below can work on a
      // PyFile.
      cythonPackage = PyUtil.getPackageElement((PsiDirectory)cythonPackage, foothold);
    }
    if (cythonPackage instanceof PyFile) {
      // Looked up before the checks because two of the branches below return it.
      PsiElement parallel = ((PyFile)cythonPackage).getElementNamed(CYTHON_DOT_PARALLEL);
      // The order of checks decides: view returns the package file, a name under cython.parallel a
      // method of the parallel class found with inherited members included, a bare parallel that
      // element, and anything else a top-level member or, for a module request, the package.
      if (VIEW_QNAME.equals(importedQName.toString())) {
        return cythonPackage;
      }
      else if (containingQName != null && containingQName.matches(CYTHON_QNAME, PARALLEL_QNAME)) {
        if (parallel instanceof PyClass) {
          return ((PyClass)parallel).findMethodByName(importedQName.toString(), true, null);
        }
        else return null;
      }
      else if (PARALLEL_QNAME.equals(importedQName.toString())) {
        return parallel;
      }
      else {
        if (resolveToContainingModule) return cythonPackage;
        return ((PyFile)cythonPackage).getElementNamed(importedQName.toString());
      }
    }
    // Reached when the Cython package is not found or is not a PyFile.
    return null;
  }
}
