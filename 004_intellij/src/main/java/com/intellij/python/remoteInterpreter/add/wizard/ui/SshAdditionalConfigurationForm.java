/*
 * Builds the wizard's last page and keeps its answers until the wizard reads them through the
 * getters. The constructor lays out the rows, fills the sync-folders field from the project's
 * default deployment mappings, and ties the field's button to SyncFoldersDialog. updateIsValid
 * recomputes validity from the interpreter path on every edit, and it calls the listener only when
 * the result flips.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle;
import com.intellij.python.remoteInterpreter.add.DeploymentPathMappings;
import com.intellij.remote.RemoteCredentials;
import com.intellij.ui.DocumentAdapter;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.*;
import javax.swing.event.DocumentEvent;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Last page of the SSH interpreter wizard: the interpreter's path on the connected host, whether it runs through sudo, the project
 * folders synchronised with the host (edited in {@link SyncFoldersDialog}) and whether changes are uploaded. Valid with an interpreter path.
 */
public class SshAdditionalConfigurationForm {
  private final JPanel myMainPanel = new JPanel(new GridBagLayout());
  /**
   * The default path makes the form valid as soon as it opens.
   */
  private final JTextField myInterpreterPath = new JTextField("/usr/bin/python3", 24);
  private final JCheckBox myRunAsRootViaSudo = new JCheckBox(PythonRemoteInterpreterBundle.message("ssh.interpreter.wizard.run.as.sudo.checkbox"));
  private final TextFieldWithBrowseButton mySyncFolders = new TextFieldWithBrowseButton();
  private final JCheckBox myUploadChanges =
    new JCheckBox(PythonRemoteInterpreterBundle.message("ssh.connection.wizard.automatically.upload.project.files.checkbox.text"), true);
  /**
   * Replaced as a whole when the dialog is confirmed, and never edited in place by this form.
   */
  private List<DeploymentPathMapping> myMappings;
  private ValidationStatusListener myListener;
  /**
   * Starts false, and the constructor's updateIsValid call then computes the true state.
   */
  private boolean myValid;

  public SshAdditionalConfigurationForm(@Nullable Project project, @NotNull RemoteCredentials credentials, @NotNull String username,
                                        @NotNull String host, int port) {
    // Without a project the mappings start empty, and they stay empty because the button is
    // disabled below.
    myMappings = project != null ? DeploymentPathMappings.createDefaultDeploymentPathMappings(project) : new ArrayList<>();
    myInterpreterPath.setName("interpreterPath");
    myRunAsRootViaSudo.setName("sudo");
    mySyncFolders.setName("syncFolders");
    myUploadChanges.setName("uploadChanges");
    // The field only displays the mappings; it changes only through the dialog.
    mySyncFolders.getTextField().setEditable(false);
    mySyncFolders.getTextField().setText(presentation());
    if (project == null) mySyncFolders.getButton().setEnabled(false);
    mySyncFolders.addActionListener(e -> {
      SyncFoldersDialog dialog = new SyncFoldersDialog(project, credentials, myMappings);
      // Cancel keeps the current mappings and text.
      if (dialog.showAndGet()) {
        // Copies the dialog's result, so the form holds its own list.
        myMappings = new ArrayList<>(dialog.getDeploymentPathMappings());
        mySyncFolders.getTextField().setText(presentation());
      }
    });
    int y = 0;
    // Rows are numbered down from 0; a null label makes the component span both columns.
    add(y++, null, new JLabel(PythonRemoteInterpreterBundle.message("ssh.additional.configuration.form.connected", username + "@" + host + ":" + port)));
    add(y++, PythonRemoteInterpreterBundle.message("ssh.additional.configuration.form.interpreter"), myInterpreterPath);
    add(y++, null, myRunAsRootViaSudo);
    add(y++, PythonRemoteInterpreterBundle.message("ssh.additional.configuration.form.sync.folders"), mySyncFolders);
    // The last row, so y is not increased.
    add(y, null, myUploadChanges);
    myInterpreterPath.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(DocumentEvent e) { updateIsValid(); }
    });
    // Runs before any listener can be set, so this first result notifies no one.
    updateIsValid();
  }

  private void add(int y, @Nullable String label, JComponent component) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = y; c.insets = new Insets(2, 4, 2, 4); c.anchor = GridBagConstraints.WEST;
    // A row without a label puts the component alone across columns 0 and 1.
    if (label == null) { c.gridx = 0; c.gridwidth = 2; myMainPanel.add(component, c); return; }
    c.gridx = 0; myMainPanel.add(new JLabel(label), c);
    // The clone keeps the row, insets and anchor, and only the field column stretches
    // horizontally.
    GridBagConstraints f = (GridBagConstraints)c.clone();
    f.gridx = 1; f.fill = GridBagConstraints.HORIZONTAL; f.weightx = 1;
    myMainPanel.add(component, f);
  }

  private String presentation() {
    if (myMappings.isEmpty()) return PythonRemoteInterpreterBundle.message("ssh.connection.wizard.empty.path.mapping");
    // For example "/home/me/proj→/srv/app; /data→/mnt/data", or the bundle's empty-mapping text
    // when the list is empty.
    return myMappings.stream().map(m -> m.getLocalPath() + "\u2192" + m.getDeployPath()).collect(Collectors.joining("; "));
  }

  private void updateIsValid() {
    // Blank or space-only paths are invalid, matching getInterpreterPath, which trims the text.
    boolean valid = !myInterpreterPath.getText().isBlank();
    if (valid != myValid) {
      myValid = valid;
      // The listener hears only real flips of validity, not every keystroke.
      if (myListener != null) myListener.onValidationStatusChanged();
    }
  }

  public void setListener(@Nullable ValidationStatusListener listener) { myListener = listener; }

  public boolean isValid() { return myValid; }

  public @NotNull JPanel getMainPanel() { return myMainPanel; }

  public @NotNull String getInterpreterPath() { return myInterpreterPath.getText().trim(); }

  public boolean isRunAsRootViaSudo() { return myRunAsRootViaSudo.isSelected(); }

  public boolean isUploadChanges() { return myUploadChanges.isSelected(); }

  /**
   * Returns the form's own list.
   */
  public @NotNull List<DeploymentPathMapping> getDeploymentPathMappings() { return myMappings; }
}
