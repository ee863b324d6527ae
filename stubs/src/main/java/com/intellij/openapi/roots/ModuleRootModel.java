// Stand-in for the host IDE's API (not rebuilt): the roots of a module.
package com.intellij.openapi.roots;

public interface ModuleRootModel {
  ContentEntry[] getContentEntries();
}
