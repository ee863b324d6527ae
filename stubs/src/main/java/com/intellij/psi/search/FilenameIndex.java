// Stand-in for the host IDE's API (not rebuilt): files by name (the stand-in walks the project's directory).
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

public final class FilenameIndex {
  private FilenameIndex() {
  }

  public static Collection<VirtualFile> getVirtualFilesByName(String name, GlobalSearchScope scope) {
    Project project = scope.getProject();
    String base = project == null ? null : project.getBasePath();
    if (base == null) return List.of();
    try (Stream<Path> files = Files.walk(Path.of(base))) {
      return files.filter(p -> p.getFileName() != null && p.getFileName().toString().equals(name))
        .map(p -> LocalFileSystem.getInstance().findFileByPath(p.toString()))
        .filter(Objects::nonNull).filter(scope::contains).toList();
    }
    catch (IOException e) {
      return List.of();
    }
  }
}
