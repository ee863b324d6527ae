// Stand-in for the host IDE's API (not rebuilt): project-level extension points.
package com.intellij.openapi.extensions;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class ProjectExtensionPointName<T> {
  private final ExtensionPointName<T> myName;

  public ProjectExtensionPointName(@NotNull String name) {
    myName = new ExtensionPointName<>(name);
  }

  /**
   * The project is ignored, so this gives the same extensions as the application-level point of
   * that name.
   */
  public @NotNull List<T> getExtensions(@NotNull Object project) {
    return myName.getExtensionList();
  }
}
