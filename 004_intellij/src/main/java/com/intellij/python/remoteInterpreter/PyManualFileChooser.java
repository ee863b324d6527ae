/*
 * Chooses a remote path by asking the user to type it, for machines whose files can't be browsed.
 * The prompt is prefilled with the SDK's interpreter path and worded for a folder or a file.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.python.remote.PyRemoteFilesChooser;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chooses a path on a machine that can't be browsed (a container): the user types it. Nothing typed chooses nothing.
 */
public class PyManualFileChooser implements PyRemoteFilesChooser {
  @Override
  public String @NotNull [] chooseRemoteFiles(@Nullable Project project, @NotNull PyRemoteSdkAdditionalData data, boolean foldersOnly) {
    String path = Messages.showInputDialog(project, foldersOnly ? "Remote folder path:" : "Remote file path:", "Enter Remote Path", null,
                                           data.getInterpreterPath(), null);
    // Cancel (null) and all-blank input both give an empty array. Otherwise there is one path with
    // its surrounding spaces removed.
    return StringUtil.isEmptyOrSpaces(path) ? new String[0] : new String[]{path.trim()};
  }
}
