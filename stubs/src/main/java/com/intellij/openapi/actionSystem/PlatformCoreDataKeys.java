// Stand-in for the host IDE's API (not rebuilt): data keys of the selection and its module.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.module.Module;

public class PlatformCoreDataKeys extends CommonDataKeys {
  public static final DataKey<Object> SELECTED_ITEM = DataKey.create("selectedItem");
  public static final DataKey<Object[]> SELECTED_ITEMS = DataKey.create("selectedItems");
  public static final DataKey<Module> MODULE = DataKey.create("module");
  public static final DataKey<java.awt.Component> CONTEXT_COMPONENT = DataKey.create("contextComponent");
}
