// Stand-in for the host IDE's API (not rebuilt): more data keys.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;

public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<Module> MODULE = DataKey.create("module");
}
