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

  public static @NotNull List<PsiElement> resolveQualifiedName(@NotNull QualifiedName name, @NotNull PyQualifiedNameResolveContext context) {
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
