// Stand-in for the Python plug-in (host, not rebuilt): the Python module type.
package com.jetbrains.python;

import com.intellij.openapi.module.ModuleType;

public abstract class PythonModuleTypeBase<T> extends ModuleType<T> {
  public static final String PYTHON_MODULE = "PYTHON_MODULE";
  private static final PythonModuleTypeBase<?> INSTANCE = new PythonModuleTypeBase<Object>() { };
  protected PythonModuleTypeBase() { super(PYTHON_MODULE); }
  /**
   * Returns its own anonymous instance, where the Python plug-in looks up the module type
   * registered under PYTHON_MODULE.
   */
  public static ModuleType<?> getInstance() { return INSTANCE; }
  @Override public String getName() { return "Python"; }
}
