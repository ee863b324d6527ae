/*
 * Declares the contract for a dialog that creates or edits a remote interpreter: showAndGet
 * displays it and reports confirmation, and getSdk then returns the result or null.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.annotations.Nullable;

/**
 * A dialog that creates or changes a remote interpreter: shown modally, then it holds the resulting SDK.
 */
public interface PyEditRemoteInterpreterDialog {
  boolean showAndGet();

  @Nullable Sdk getSdk();
}
