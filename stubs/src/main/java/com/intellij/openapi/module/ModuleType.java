// Stand-in for the host IDE's API (not rebuilt): module types (a module's type id is kept by ModuleManager).
package com.intellij.openapi.module;

import javax.swing.Icon;

public abstract class ModuleType<T> {
  private final String myId;
  protected ModuleType(String id) { myId = id; }
  public final String getId() { return myId; }
  public String getName() { return myId; }
  public String getDescription() { return myId; }
  public Icon getNodeIcon(boolean isOpened) { return null; }
  public static boolean is(Module module, ModuleType<?> type) { return type != null && type.getId().equals(ModuleManager.typeId(module)); }
  public static ModuleType<?> get(Module module) {
    String id = ModuleManager.typeId(module);
    // Each call makes a new type named only by its id; the platform returns the registered type
    // instance.
    return new ModuleType<Object>(id) { };
  }
  @Override public boolean equals(Object o) { return o instanceof ModuleType<?> t && t.myId.equals(myId); }
  @Override public int hashCode() { return myId.hashCode(); }
}
