/*
 * A dialog for mapping a remote path to one local file. It lists the candidates for single
 * selection and reports the choice through getSelectedFile. Through isValid, the dialog counts as
 * valid only once a file is selected.
 */
package com.intellij.python.pro.debugger.remote.ui;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import java.awt.BorderLayout;
import java.util.Collection;

/**
 * Asks which local file a remote file is: the candidates are the project's files of the same name; OK is enabled once one is chosen.
 */
public class PyMappingSimpleResolveDialog extends SelfValidateInputDialog {
  private final String myRemoteFilePath;
  private final JList<VirtualFile> myCandidates;

  public PyMappingSimpleResolveDialog(Project project, String remoteFilePath, Collection<VirtualFile> candidates) {
    super(project);
    myRemoteFilePath = remoteFilePath;
    myCandidates = new JList<>(candidates.toArray(VirtualFile.EMPTY_ARRAY));
    myCandidates.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // A lone candidate is preselected, matching isOKActionEnabledOnInit, so OK works at once; with
    // several candidates, or none, the user must pick.
    if (candidates.size() == 1) myCandidates.setSelectedIndex(0);
    myCandidates.addListSelectionListener(e -> scheduleValidation());
    setTitle("Choose the Local File");
    // init is called only after both fields are set, because createCenterPanel reads them when the
    // dialog content is built.
    init();
  }

  @Override
  protected JComponent createCenterPanel() {
    JPanel panel = new JPanel(new BorderLayout(0, 6));
    panel.add(new JLabel("Local file for " + myRemoteFilePath + ":"), BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(myCandidates);
    scroll.setBorder(BorderFactory.createEtchedBorder());
    panel.add(scroll, BorderLayout.CENTER);
    return panel;
  }

  public VirtualFile getSelectedFile() {
    return myCandidates.getSelectedValue();
  }

  @Override
  protected ValidationResult isValid() {
    // With no selection, which includes an empty candidate list, the dialog reports "Choose a
    // file".
    return getSelectedFile() != null ? VALID : new ValidationResult(false, "Choose a file");
  }

  @Override
  protected boolean isOKActionEnabledOnInit() {
    return myCandidates.getModel().getSize() == 1;
  }
}
