// Stand-in for the Python plug-in (host, not rebuilt): the index of classes by name; it is built from the parsed tree, which the stand-in lacks, so it finds none.
package com.jetbrains.python.psi.stubs;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.jetbrains.python.psi.PyClass;

import java.util.Collection;
import java.util.List;

public final class PyClassNameIndex {
  /**
   * Both finders are always empty here; the plug-in searches its stub index.
   */
  public static Collection<PyClass> findByQualifiedName(String qName, Project project, GlobalSearchScope scope) { return List.of(); }
  public static Collection<PyClass> find(String name, Project project, boolean includeNonProjectItems) { return List.of(); }
}
