// Stand-in for the JavaScript plug-in's API (not rebuilt): a reference to an npm package, by a fixed identifier or by its directory.
package com.intellij.javascript.nodejs.util;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class NodePackageRef {
  private final String myIdentifier;
  private final NodePackage myPackage;

  private NodePackageRef(@Nullable String identifier, @Nullable NodePackage nodePackage) {
    myIdentifier = identifier;
    myPackage = nodePackage;
  }

  public static @NotNull NodePackageRef create(@NotNull String identifier) {
    return new NodePackageRef(identifier, null);
  }

  public static @NotNull NodePackageRef create(@NotNull NodePackage nodePackage) {
    return new NodePackageRef(null, nodePackage);
  }

  public @Nullable String getIdentifier() {
    return myIdentifier;
  }

  public @Nullable NodePackage getConstantPackage() {
    return myPackage;
  }
}
