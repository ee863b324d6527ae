// Stand-in for the host IDE's API (not rebuilt): finds the references to an element: walks the Python files of the project that are in the scope and keeps the references that resolve to it.
package com.intellij.psi.search.searches;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.Query;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public final class ReferencesSearch {
  private ReferencesSearch() {
  }

  public static Query<PsiReference> search(PsiElement element, SearchScope scope) {
    return () -> find(element, scope).iterator();
  }

  private static List<PsiReference> find(PsiElement element, SearchScope scope) {
    List<PsiReference> result = new ArrayList<>();
    String base = element.getProject().getBasePath();
    if (base == null) return result;
    List<Path> files;
    try (Stream<Path> walk = Files.walk(Path.of(base))) {
      // Only .py files are searched; the platform searches all languages.
      files = walk.filter(p -> p.toString().endsWith(".py") && Files.isRegularFile(p)).toList();
    }
    catch (IOException e) {
      return result;
    }
    for (Path path : files) {
      VirtualFile vFile = LocalFileSystem.getInstance().findFileByPath(path.toString());
      // Only a GlobalSearchScope filters here; a LocalSearchScope limits nothing, unlike in the
      // platform.
      if (vFile == null || (scope instanceof com.intellij.psi.search.GlobalSearchScope g && !g.contains(vFile))) continue;
      PsiFile file = PsiManager.getInstance(element.getProject()).findFile(vFile);
      if (file != null) collect(file, element, result);
    }
    return result;
  }

  private static void collect(PsiElement at, PsiElement target, List<PsiReference> result) {
    PsiReference ref = at.getReference();
    if (ref != null && target.equals(ref.resolve())) result.add(ref);
    for (PsiElement child : at.getChildren()) collect(child, target, result);
  }
}
