/*
 * Declares the binary, read-only file type given to data viewer virtual files, with an empty
 * default extension and the data view tool-window icon. The private constructor limits instances
 * to the two static fields below.
 */
package com.intellij.python.scientific.powerfuldataviewer.editor;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.util.NlsContexts;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class DataViewFileType implements FileType {
  private static final String NAME = "DataViewer";

  private DataViewFileType() {
  }

  @Override
  public @NonNls @NotNull String getName() {
    return NAME;
  }

  @Override
  public @NotNull @NonNls String getDisplayName() {
    return "DataViewer";
  }

  @Override
  public @NlsContexts.Label @NotNull String getDescription() {
    return "DataViewer";
  }

  @Override
  public @NonNls @NotNull String getDefaultExtension() {
    return "";
  }

  @Override
  public Icon getIcon() {
    return AllIcons.Toolwindows.ToolWindowDataView;
  }

  @Override
  public boolean isBinary() {
    return true;
  }

  @Override
  public boolean isReadOnly() {
    return true;
  }

  public static final DataViewFileType INSTANCE = new DataViewFileType();

  /**
   * This is a separate object from INSTANCE, and DataViewVirtualFile passes this one to its
   * superclass, so identity checks against INSTANCE do not match those files.
   */
  public static final DataViewFileType instance = new DataViewFileType();

}
