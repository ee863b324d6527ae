// Stand-in for the host IDE's API (not rebuilt): files by name: the stand-in walks the project's directory for them.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

public final class FilenameIndex {
  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    Project project = scope.getProject();
    return project == null ? List.of() : find(project, name, scope);
  }
  public static Collection<VirtualFile> getVirtualFilesByName(Project project, String name, GlobalSearchScope scope) { return find(project, name, scope); }
  public static PsiFile[] getFilesByName(Project project, String name, GlobalSearchScope scope) {
    List<PsiFile> result = new ArrayList<>();
    for (VirtualFile f : find(project, name, scope)) {
      PsiFile psi = PsiManager.getInstance(project).findFile(f);
      if (psi != null) result.add(psi);
    }
    return result.toArray(PsiFile.EMPTY_ARRAY);
  }
  private static List<VirtualFile> find(Project project, String name, GlobalSearchScope scope) {
    List<VirtualFile> result = new ArrayList<>();
    if (project.getBasePath() == null) return result;
    // Walks the base directory again on every call instead of asking the platform's file-name
    // index; an I/O error ends the walk and keeps what was found so far.
    try (Stream<Path> s = Files.walk(Path.of(project.getBasePath()))) {
      s.filter(p -> p.getFileName() != null && p.getFileName().toString().equals(name))
        .map(p -> LocalFileSystem.getInstance().findFileByNioFile(p))
        .filter(f -> f != null && scope.contains(f))
        .forEach(result::add);
    }
    catch (IOException | java.io.UncheckedIOException ignored) {
    }
    return result;
  }
}
