// Stand-in for the host IDE's API (not rebuilt): a changeable view of a module's roots (the stand-in edits the module's entries directly; commit keeps them).
package com.intellij.openapi.roots;

public class ModifiableRootModel implements ModuleRootModel {
  private final ModuleRootManager myManager;
  private boolean myDisposed;
  ModifiableRootModel(ModuleRootManager manager) { myManager = manager; }
  @Override public ContentEntry[] getContentEntries() { return myManager.getContentEntries(); }
  /**
   * Applies nothing, since edits already changed the module's entries, and needs no write action,
   * unlike the IDE.
   */
  public void commit() { myDisposed = true; }
  public void dispose() { myDisposed = true; }
  public boolean isWritable() { return !myDisposed; }
  public boolean isDisposed() { return myDisposed; }
}
