// Stand-in for the Python plug-in (host, not rebuilt): an installed package (name and version).
package com.jetbrains.python.packaging;

public record PyPackage(String name, String version) {
  public String getName() { return name; }
  public String getVersion() { return version; }
}
