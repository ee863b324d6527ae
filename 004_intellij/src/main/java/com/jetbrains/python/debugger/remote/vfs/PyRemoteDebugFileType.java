/*
 * Describes the file type of files that exist only on the remote side of a debug session: text
 * content, no default extension and the remote run-configuration icon. The private constructor
 * leaves INSTANCE as the only object, so every such file shares it.
 */
package com.jetbrains.python.debugger.remote.vfs;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.icons.AllIcons;

import javax.swing.Icon;

/**
 * The type of files of a debugged program that exist only on the remote side.
 */
public final class PyRemoteDebugFileType implements FileType {
  public static final PyRemoteDebugFileType INSTANCE = new PyRemoteDebugFileType();

  private PyRemoteDebugFileType() {
  }

  @Override public String getName() { return "PyRemoteDebug"; }
  @Override public String getDescription() { return "Remote Python file"; }
  @Override public String getDefaultExtension() { return ""; }
  @Override public Icon getIcon() { return AllIcons.RunConfigurations.Remote; }
  @Override public boolean isBinary() { return false; }
}
