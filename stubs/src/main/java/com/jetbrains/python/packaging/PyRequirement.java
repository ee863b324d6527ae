// Stand-in for the Python plug-in (host, not rebuilt): a package requirement (name and optional version spec).
package com.jetbrains.python.packaging;

public record PyRequirement(String name, String versionSpec) {
  public String presentableText() { return versionSpec == null ? name : name + versionSpec; }
}
