// Stand-in for the host IDE's API (not rebuilt): how much of an editor's state is kept.
package com.intellij.openapi.fileEditor;

public enum FileEditorStateLevel { FULL, UNDO, NAVIGATION }
