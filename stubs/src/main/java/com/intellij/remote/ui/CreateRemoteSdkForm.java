// Stand-in for the host IDE's remote SDK UI (not rebuilt): the form of a new remote SDK: connection kind, SSH host, user, authentication, interpreter path.
package com.intellij.remote.ui;

import com.intellij.openapi.project.Project;
import com.intellij.remote.AuthType;
import com.intellij.remote.RemoteCredentialsHolder;
import com.intellij.remote.RemoteSdkAdditionalData;
import com.intellij.remote.ext.CredentialsLanguageContribution;
import com.jetbrains.plugins.remotesdk.SshCredentialsType;

import javax.swing.*;
import java.util.List;

public abstract class CreateRemoteSdkForm<T extends RemoteSdkAdditionalData<?>> {
  private final Project myProject;
  private final Runnable myValidator;
  private final BundleAccessor myBundle;
  private final JComboBox<String> myKind = new JComboBox<>();
  private final JTextField myHost = named(new JTextField(20), "host"), myPort = named(new JTextField("22", 5), "port"),
    myUser = named(new JTextField(20), "user"), myKeyFile = named(new JTextField(20), "keyFile"), myInterpreter = named(new JTextField("/usr/bin/python3", 20), "interpreterPath");
  private final JPasswordField myPassword = named(new JPasswordField(20), "password");
  private final JCheckBox mySudo = named(new JCheckBox("Execute code using this interpreter with root privileges via sudo"), "sudo");

  protected CreateRemoteSdkForm(Project project, CreateRemoteSdkDialog<T> dialog, Runnable validator, BundleAccessor bundle) {
    myProject = project; myValidator = validator; myBundle = bundle;
  }

  private static <C extends JComponent> C named(C c, String name) { c.setName(name); return c; }

  protected abstract List<CredentialsLanguageContribution> getContributions();

  protected abstract T doCreateSdkData(String interpreterPath);

  public boolean isSshSudoSupported() { return false; }

  public JComponent getPanel() {
    for (CredentialsLanguageContribution c : getContributions()) myKind.addItem(c.getType().getName());
    JPanel panel = new JPanel(new java.awt.GridLayout(0, 2, 4, 4));
    Object[][] rows = {{"Connection kind:", myKind}, {"Host:", myHost}, {"Port:", myPort}, {"User name:", myUser}, {"Password:", myPassword},
      {"Private key file (empty: password):", myKeyFile}, {"Interpreter path:", myInterpreter}};
    for (Object[] row : rows) { panel.add(new JLabel((String)row[0])); panel.add((JComponent)row[1]); }
    if (isSshSudoSupported()) { panel.add(mySudo); panel.add(new JLabel()); }
    JButton test = new JButton("Test Connection");
    test.addActionListener(e -> myValidator.run());
    panel.add(test);
    return panel;
  }

  /** The SSH credentials typed into the form. */
  public RemoteCredentialsHolder getCredentials() {
    RemoteCredentialsHolder c = new RemoteCredentialsHolder();
    c.setHost(myHost.getText().trim()); c.setPort(Integer.parseInt(myPort.getText().trim())); c.setUserName(myUser.getText().trim());
    // Password or key pair follows only from whether the key file is blank, and the password field
    // doubles as the passphrase; the IDE's form offers its own choice of authentication type.
    if (myKeyFile.getText().isBlank()) { c.setAuthType(AuthType.PASSWORD); c.setPassword(new String(myPassword.getPassword())); }
    else { c.setAuthType(AuthType.KEY_PAIR); c.setPrivateKeyFile(myKeyFile.getText().trim()); c.setPassphrase(new String(myPassword.getPassword())); }
    return c;
  }

  /** The SDK data of what the form shows: the interpreter path, the SSH credentials and the sudo choice. */
  public T createSdkData() {
    T data = doCreateSdkData(myInterpreter.getText().trim());
    // Always stores SSH credentials, whatever kind the combo box shows; the IDE's form stores the
    // credentials of the selected kind.
    data.setCredentials(SshCredentialsType.getInstance(), getCredentials());
    data.setRunAsRootViaSudo(isSshSudoSupported() && mySudo.isSelected());
    return data;
  }
}
