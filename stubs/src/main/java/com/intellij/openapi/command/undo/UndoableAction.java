// Stand-in for the host IDE's API (not rebuilt): an action the undo manager can undo and redo, with the documents it touches.
package com.intellij.openapi.command.undo;

public interface UndoableAction {
  void undo();

  void redo();

  DocumentReference[] getAffectedDocuments();

  boolean isGlobal();
}
