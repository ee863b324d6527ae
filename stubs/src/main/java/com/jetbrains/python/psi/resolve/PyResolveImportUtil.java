// Stand-in for the Python plug-in (host, not rebuilt): resolving qualified names to modules and packages under the project's directory (registered import resolvers first, unless foreign ones are excluded).
package com.jetbrains.python.psi.resolve;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.QualifiedName;
import com.jetbrains.python.psi.impl.PyImportResolver;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class PyResolveImportUtil {
  private PyResolveImportUtil() { }

  public static @NotNull PyQualifiedNameResolveContext fromFoothold(@NotNull PsiElement foothold) { return new PyQualifiedNameResolveContext(foothold, false); }

  public static @NotNull PyQualifiedNameResolveContext fromModule(@NotNull com.intellij.openapi.module.Module module) {
    // Keeps only the module's project here; the Python plug-in's context keeps the module itself,
    // so its source roots and interpreter take part in resolving.
    return new PyQualifiedNameResolveContext(module.getProject());
  }

  /** The top-level class, function or variable that a qualified name (module, then member) names. */
  public static @org.jetbrains.annotations.Nullable PsiElement resolveTopLevelMember(@NotNull QualifiedName name, @NotNull PyQualifiedNameResolveContext context) {
    if (name.getComponentCount() < 2) return null;
    String member = name.getLastComponent();
    for (PsiElement e : resolveQualifiedName(name.removeLastComponent(), context)) {
      PsiElement file = e instanceof com.intellij.psi.PsiDirectory d ? d.findFile("__init__.py") : e;
      if (!(file instanceof com.jetbrains.python.psi.PyFile pyFile)) continue;
      PsiElement found = pyFile.findTopLevelClass(member);
      if (found == null) found = pyFile.findTopLevelFunction(member);
      if (found == null) found = pyFile.findTopLevelAttribute(member);
      if (found != null) return found;
    }
    return null;
  }

  public static @NotNull PyQualifiedNameResolveContext fromSdk(@NotNull com.intellij.openapi.project.Project project, @NotNull com.intellij.openapi.projectRoots.Sdk sdk) {
    return new PyQualifiedNameResolveContext(project, sdk);
  }

  private static final java.util.Map<String, List<String>> ourSysPaths = new java.util.concurrent.ConcurrentHashMap<>();

  /** Forgets the interpreter's sys.path (asked again on next use). */
  public static void forgetSysPath(@NotNull com.intellij.openapi.projectRoots.Sdk sdk) { ourSysPaths.remove(sdk.getHomePath()); }

  /** The interpreter's sys.path folders, asked of it once (empty when it can't be run). */
  public static @NotNull List<String> sysPath(@NotNull com.intellij.openapi.projectRoots.Sdk sdk) {
    return ourSysPaths.computeIfAbsent(sdk.getHomePath(), home -> {
      try {
        Process p = new ProcessBuilder(home, "-c", "import sys; print('\\n'.join(p for p in sys.path if p))").start();
        String out = new String(p.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        return p.waitFor() == 0 ? List.of(out.strip().split("\\R")) : List.of();
      }
      catch (Exception e) {
        return List.of();
      }
    });
  }

  /** A top-level module's file (a package's __init__.py) in the first sys.path folder of the context's interpreter that holds it. */
  private static @NotNull List<PsiElement> resolveInSdk(@NotNull QualifiedName name, @NotNull PyQualifiedNameResolveContext context) {
    List<PsiElement> result = new ArrayList<>();
    // Only one-component names resolve against an interpreter here; the Python plug-in also
    // resolves dotted names, such as os.path, through the interpreter's paths.
    if (name.getComponentCount() != 1) return result;
    for (String dir : sysPath(context.getSdk())) {
      for (String candidate : new String[]{name.getFirstComponent() + "/__init__.py", name.getFirstComponent() + ".py"}) {
        java.io.File file = new java.io.File(dir, candidate);
        VirtualFile vFile = file.isFile() ? com.intellij.openapi.vfs.LocalFileSystem.getInstance().findFileByPath(file.getPath()) : null;
        if (vFile == null) continue;
        PsiFile psi = PsiManager.getInstance(context.getProject()).findFile(vFile);
        result.add(psi != null ? psi : new com.intellij.psi.impl.PlainPsiFile(vFile, context.getProject()));
        return result;
      }
    }
    return result;
  }

  public static @NotNull List<PsiElement> resolveQualifiedName(@NotNull QualifiedName name, @NotNull PyQualifiedNameResolveContext context) {
    if (context.getSdk() != null) return resolveInSdk(name, context);
    List<PsiElement> result = new ArrayList<>();
    if (!context.isWithoutForeign()) {
      for (PyImportResolver r : PyImportResolver.EP_NAME.getExtensionList()) {
        PsiElement e = r.resolveImportReference(name, context, true);
        if (e != null) result.add(e);
      }
    }
    PsiFile foothold = context.getFootholdFile();
    VirtualFile start = foothold == null || foothold.getVirtualFile() == null ? null : foothold.getVirtualFile().getParent();
    VirtualFile base = context.getProject().getBaseDir();
    // Searches only the foothold file's folder and the project's base folder; the Python plug-in
    // searches the module's source roots, libraries and the interpreter's paths.
    for (VirtualFile root : base == null || base.equals(start) ? List.of(start) : java.util.Arrays.asList(start, base)) {
      if (root == null) continue;
      VirtualFile dir = root;
      List<String> parts = name.getComponents();
      for (int i = 0; i < parts.size() - 1 && dir != null; i++) dir = dir.findChild(parts.get(i));
      if (dir == null || parts.isEmpty()) continue;
      String last = parts.get(parts.size() - 1);
      VirtualFile module = dir.findChild(last + ".py");
      PsiManager manager = PsiManager.getInstance(context.getProject());
      if (module != null && manager.findFile(module) != null) result.add(manager.findFile(module));
      VirtualFile pkg = dir.findChild(last);
      if (pkg != null && pkg.isDirectory() && manager.findDirectory(pkg) != null) result.add(manager.findDirectory(pkg));
    }
    return result;
  }
}
