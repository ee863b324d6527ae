// Stand-in for the Python plug-in (host, not rebuilt): the editor of a Python module's content roots (project structure settings).
package com.jetbrains.python.module;

import com.intellij.openapi.module.Module;

public class PyContentEntriesEditor {
  private final Module myModule;
  public PyContentEntriesEditor(Module module) { myModule = module; }
  public Module getModule() { return myModule; }
}
