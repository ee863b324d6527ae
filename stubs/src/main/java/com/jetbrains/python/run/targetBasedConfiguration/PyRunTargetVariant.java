// Stand-in for the Python plug-in (host, not rebuilt): what a test configuration's target names.
package com.jetbrains.python.run.targetBasedConfiguration;

public enum PyRunTargetVariant {
  PATH("Script path"), PYTHON("Module name"), CUSTOM("Custom");

  private final String myCustomName;

  PyRunTargetVariant(String customName) { myCustomName = customName; }

  /** The name the variant is shown under. */
  public String getCustomName() { return myCustomName; }
}
