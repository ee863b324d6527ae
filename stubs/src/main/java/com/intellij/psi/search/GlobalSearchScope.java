// Stand-in for the host IDE's API (not rebuilt): search scopes over the project's files (a file is in a scope when it lies under one of its roots).
package com.intellij.psi.search;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class GlobalSearchScope extends SearchScope {
  public static final GlobalSearchScope EMPTY_SCOPE = of(f -> false);
  private final Project myProject;
  protected GlobalSearchScope() { this(null); }
  protected GlobalSearchScope(Project project) { myProject = project; }
  public Project getProject() { return myProject; }
  /**
   * Fixed false even for allScope, which reports true in the platform.
   */
  public boolean isSearchInLibraries() { return false; }
  public boolean isSearchInModuleContent(Module module) { return true; }

  public static GlobalSearchScope of(Predicate<VirtualFile> p) {
    return new GlobalSearchScope() { @Override public boolean contains(VirtualFile file) { return file != null && p.test(file); } };
  }
  public static GlobalSearchScope under(Project project, List<Path> roots) {
    List<Path> abs = new ArrayList<>();
    for (Path r : roots) abs.add(r.toAbsolutePath().normalize());
    return new GlobalSearchScope(project) {
      @Override public boolean contains(VirtualFile file) {
        if (file == null) return false;
        Path p = Path.of(file.getPath()).toAbsolutePath().normalize();
        for (Path r : abs) if (p.startsWith(r)) return true;
        return false;
      }
    };
  }
  private static List<Path> projectRoots(Project project) {
    return project.getBasePath() == null ? List.of() : List.of(Path.of(project.getBasePath()));
  }
  public static GlobalSearchScope projectScope(Project project) { return under(project, projectRoots(project)); }
  /**
   * Same roots as projectScope here, whereas the platform's all-scope also covers libraries and
   * SDKs.
   */
  public static GlobalSearchScope allScope(Project project) { return under(project, projectRoots(project)); }
  public static GlobalSearchScope everythingScope(Project project) { return allScope(project); }
  public static GlobalSearchScope fileScope(Project project, VirtualFile file) { return of(f -> f.equals(file)); }
  public static GlobalSearchScope moduleScope(Module module) { return ModuleManager.contentScope(module); }
  /**
   * This and the three module scopes below all return the same scope as moduleScope, so
   * dependencies, libraries and the test flag change nothing, unlike in the platform.
   */
  public static GlobalSearchScope moduleWithDependenciesScope(Module module) { return ModuleManager.contentScope(module); }
  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module) { return ModuleManager.contentScope(module); }
  public static GlobalSearchScope moduleWithDependenciesAndLibrariesScope(Module module, boolean includeTests) { return ModuleManager.contentScope(module); }
  public static GlobalSearchScope moduleWithDependentsScope(Module module) { return ModuleManager.contentScope(module); }
  public GlobalSearchScope union(SearchScope other) { GlobalSearchScope me = this; return of(f -> me.contains(f) || other.contains(f)); }
  public GlobalSearchScope uniteWith(GlobalSearchScope other) { return union(other); }
  public static GlobalSearchScope fileScope(com.intellij.psi.PsiFile file) { VirtualFile v = file.getVirtualFile(); return of(f -> f.equals(v)); }
  public GlobalSearchScope intersectWith(GlobalSearchScope other) { GlobalSearchScope me = this; return of(f -> me.contains(f) && other.contains(f)); }
}
