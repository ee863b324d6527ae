/*
 * Builds a panel holding one label that shows which SSH server a connection is being made to.
 */
package com.intellij.python.remoteInterpreter.add.wizard.ui;

import com.intellij.openapi.util.NlsSafe;
import com.intellij.python.remoteInterpreter.PythonRemoteInterpreterBundle;
import com.intellij.ui.components.JBLabel;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

public class ConnectingToSshServerForm {
  private final JPanel myMainPanel = new JPanel();
  private final JBLabel myConnectionStateLabel = new JBLabel();

  public ConnectingToSshServerForm(@NotNull String user, @NotNull String host, int port) {
    @NlsSafe String serverName = String.format("%s@%s:%d", user, host, port);
    myConnectionStateLabel.setText(PythonRemoteInterpreterBundle.message("ssh.connection.connecting.to.ssh.server", serverName));
    myMainPanel.add(myConnectionStateLabel);
  }

  public @NotNull JPanel getMainPanel() {
    return myMainPanel;
  }
}
