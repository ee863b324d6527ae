// Stand-in for the host IDE's API (not rebuilt): the state an editor restores.
package com.intellij.openapi.fileEditor;

public interface FileEditorState {
  FileEditorState INSTANCE = (otherState, level) -> true;

  boolean canBeMergedWith(FileEditorState otherState, FileEditorStateLevel level);
}
