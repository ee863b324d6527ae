// Stand-in for the host IDE's API (not rebuilt): whether a provider's editor replaces the default ones.
package com.intellij.openapi.fileEditor;

public enum FileEditorPolicy { NONE, PLACE_BEFORE_DEFAULT_EDITOR, PLACE_AFTER_DEFAULT_EDITOR, HIDE_DEFAULT_EDITOR, HIDE_OTHER_EDITORS }
