// Stand-in for the host IDE's API (not rebuilt): the builder that turns a parser's markers into a syntax tree.
package com.intellij.lang;

import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

public interface PsiBuilder extends SyntaxTreeBuilder {
  Project getProject();
  @NotNull ASTNode getTreeBuilt();
  @Override @NotNull Marker mark();

  interface Marker extends SyntaxTreeBuilder.Marker {
    @Override @NotNull Marker precede();
  }
}
