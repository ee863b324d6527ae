// Stand-in for the host IDE's API (not rebuilt): where a fragment of a run-configuration editor is shown.
package com.intellij.execution.ui;

public enum SettingsEditorFragmentType { HEADER, BEFORE_RUN, COMMAND_LINE, EDITOR, TAG }
