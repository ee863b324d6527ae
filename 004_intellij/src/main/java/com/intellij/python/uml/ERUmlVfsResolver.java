/*
 * Converts diagram nodes to strings and back so that diagrams can be saved and reopened. The
 * module node is written as "#" plus its module name, and any other class as its qualified name.
 * On resolving, a "#" string is looked up as a module name. Anything else, including a "#" name
 * with no matching module, goes to the Python class-name index and takes its first match.
 */
package com.intellij.python.uml;

import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.IndexNotReadyException;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.stubs.PyClassNameIndex;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ERUmlVfsResolver implements DiagramVfsResolver<PyClass> {
  @Override
  public @Nullable String getQualifiedName(@Nullable PyClass pyClass) {
    if (pyClass == null) {
      return null;
    }
    if (pyClass instanceof ERDummyModelInit) {
      return "#" + ((ERDummyModelInit)pyClass).getModule().getName();
    }
    return pyClass.getQualifiedName();
  }

  @Override
  public PyClass resolveElementByFQN(@NotNull String fqn, @NotNull Project project) {
    try {
      if (fqn.startsWith("#")) {
        String moduleName = fqn.substring(1);
        Module module = ModuleManager.getInstance(project).findModuleByName(moduleName);
        if (module != null) {
          return new ERDummyModelInit(module);
        }
      }
      return ContainerUtil.getFirstItem(PyClassNameIndex.findByQualifiedName(fqn, project, GlobalSearchScope.allScope(project)));
    }
    catch (IndexNotReadyException e) {
      return null;
    }
  }
}
