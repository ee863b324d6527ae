/*
 * Holds in memory what the data viewer needs to show one debugger variable: its name, the frame
 * accessor used to fetch it, and optionally the source editor, cell line range and output
 * expression it came from. The variable name also becomes the file name. DataViewFileEditor
 * renames the file when its panel reports a new name, while myVarName keeps the first one.
 */
package com.intellij.python.scientific.powerfuldataviewer.editor;

import com.intellij.openapi.editor.Editor;
import com.intellij.scientific.tables.api.OutputPsiExpression;
import com.intellij.testFramework.LightVirtualFile;
import com.jetbrains.python.debugger.PyFrameAccessor;

import java.io.IOException;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DataViewVirtualFile extends LightVirtualFile {
  private final @Nullable Editor myOriginalEditor;
  private final @Nullable IntRange myCellLines;
  private final @NotNull String myVarName;
  private final @NotNull PyFrameAccessor myAccessor;

  private final @Nullable OutputPsiExpression myOutputPsiExpression;

  public DataViewVirtualFile(@Nullable Editor originalEditor,
                             @Nullable IntRange cellLines,
                             @NotNull String varName,
                             @NotNull PyFrameAccessor accessor,
                             @Nullable OutputPsiExpression outputPsiExpression) {
    // The text content is empty because the data is read through the accessor rather than from the
    // file body.
    super(varName, DataViewFileType.instance, "");
    myOriginalEditor = originalEditor;
    myCellLines = cellLines;
    myVarName = varName;
    myAccessor = accessor;
    myOutputPsiExpression = outputPsiExpression;
  }

  @Override
  public void rename(Object requestor, @NotNull String newName) {
    // The IOException from the superclass rename is dropped, so the editor's name listener can
    // call this without handling it.
    try {
      super.rename(requestor, newName);
    }
    catch (IOException ignored) {
    }
  }
  @Override
  public boolean isWritable() {
    return true;
  }

  public @Nullable Editor getOriginalEditor() {
    return myOriginalEditor;
  }

  public @Nullable IntRange getCellLines() {
    return myCellLines;
  }

  public @NotNull PyFrameAccessor getAccessor() {
    return myAccessor;
  }

  public @NotNull String getVarName() {
    return myVarName;
  }

  @Nullable
  public OutputPsiExpression getOutputPsiExpression() {
    return myOutputPsiExpression;
  }
}
