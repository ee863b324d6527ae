/*
 * Extension point through which each kind of remote interpreter plugs in its own editing: forData
 * walks the registered editors and returns the first whose supports accepts the data. That editor
 * then gives the create/edit dialog, or null, and the chooser for remote paths.
 */
package com.intellij.python.remoteInterpreter;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.jetbrains.python.remote.PyRemoteFilesChooser;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collection;

/**
 * Edits remote interpreters of one kind (registered under Pythonid.remoteSdkEditor): the dialog that changes such an
 * interpreter (none where the kind has no editor) and how a path on its machine is chosen.
 */
public interface PyRemoteSdkEditor {
  /**
   * Editors register under this name, and forData reads them in the order the platform lists them.
   */
  ExtensionPointName<PyRemoteSdkEditor> EP_NAME = ExtensionPointName.create("Pythonid.remoteSdkEditor");

  boolean supports(@NotNull PyRemoteSdkAdditionalData data);

  @Nullable PyEditRemoteInterpreterDialog createSdkEditorDialog(@NotNull Project project, @NotNull Collection<Sdk> existingSdks);

  @NotNull PyRemoteFilesChooser createRemoteFileChooser();

  /** The editor registered for the data's kind, or null. */
  static @Nullable PyRemoteSdkEditor forData(@NotNull PyRemoteSdkAdditionalData data) {
    for (PyRemoteSdkEditor editor : EP_NAME.getExtensionList()) {
      // The first match wins, so when several editors accept the same data, only the earliest is
      // ever used.
      if (editor.supports(data)) return editor;
    }
    return null;
  }
}
