// Stand-in for the diagrams plug-in (host, not rebuilt): names diagram elements so they can be found again.
package com.intellij.diagram;

import com.intellij.openapi.project.Project;

public interface DiagramVfsResolver<T> {
  String getQualifiedName(T element);
  T resolveElementByFQN(String fqn, Project project);
}
