// Stand-in for the host IDE's API (not rebuilt): what an editor is used for.
package com.intellij.openapi.editor;

public enum EditorKind { UNTYPED, MAIN_EDITOR, CONSOLE, PREVIEW, DIFF }
