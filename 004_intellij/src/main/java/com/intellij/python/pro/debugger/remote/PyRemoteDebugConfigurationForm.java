/*
 * Builds the Swing form for the debug server settings and reads and writes those settings directly
 * from its fields. A read-only text area shows the import and settrace call that the debugged
 * program must run. updateSettraceCall rebuilds it from the current host, port and checkboxes
 * whenever any of them changes, whether by typing, by clicking or through a setter. Path mappings
 * are kept as plain text and parsed only when asked for.
 */
package com.intellij.python.pro.debugger.remote;

import com.intellij.openapi.project.Project;
import com.intellij.util.PathMappingSettings;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import java.awt.GridLayout;

/**
 * The debug server form: host, port, path mappings (one "local=remote" per line), output redirection and suspend-on-connect,
 * with the settrace call that the debugged program runs kept in step.
 */
public class PyRemoteDebugConfigurationForm implements PyRemoteDebugConfigurationParams {
  private final JPanel myPanel = new JPanel();
  private final JTextField myHost = new JTextField("localhost");
  private final JTextField myPort = new JTextField("0");
  private final JTextArea myMappings = new JTextArea(3, 30);
  private final JCheckBox myRedirectOutput = new JCheckBox("Redirect output to console", true);
  private final JCheckBox mySuspendAfterConnect = new JCheckBox("Suspend after connect", true);
  private final JTextArea mySettraceCall = new JTextArea(2, 30);

  public PyRemoteDebugConfigurationForm(Project project, PyRemoteDebugConfiguration configuration) {
    myPanel.setLayout(new BoxLayout(myPanel, BoxLayout.Y_AXIS));
    JPanel fields = new JPanel(new GridLayout(0, 2));
    fields.add(new JLabel("IDE host name:"));
    fields.add(myHost);
    fields.add(new JLabel("Port:"));
    fields.add(myPort);
    myPanel.add(fields);
    myPanel.add(new JLabel("Path mappings (local=remote, one per line):"));
    myPanel.add(myMappings);
    myPanel.add(myRedirectOutput);
    myPanel.add(mySuspendAfterConnect);
    myPanel.add(new JLabel("Run this in the program to debug:"));
    mySettraceCall.setEditable(false);
    myPanel.add(mySettraceCall);
    // One listener serves all three document events, so any edit to host or port rebuilds the
    // call, including the setText calls made by setHost and setPort.
    DocumentListener update = new DocumentListener() {
      @Override public void insertUpdate(DocumentEvent e) { updateSettraceCall(); }
      @Override public void removeUpdate(DocumentEvent e) { updateSettraceCall(); }
      @Override public void changedUpdate(DocumentEvent e) { updateSettraceCall(); }
    };
    myHost.getDocument().addDocumentListener(update);
    myPort.getDocument().addDocumentListener(update);
    myRedirectOutput.addActionListener(e -> updateSettraceCall());
    mySuspendAfterConnect.addActionListener(e -> updateSettraceCall());
    updateSettraceCall();
  }

  public JComponent getPanel() {
    return myPanel;
  }

  private void updateSettraceCall() {
    mySettraceCall.setText("import pydevd_pycharm\n" + getSettraceCallText(getHost(), getPort(), isRedirectOutput(), isSuspendAfterConnect()));
  }

  /** The call that connects a program to the debug server, e.g. {@code pydevd_pycharm.settrace('localhost', port=5678, ...)}. */
  public static String getSettraceCallText(String host, int port, boolean redirectOutput, boolean suspendAfterConnect) {
    // Example: host localhost, port 5678, redirect on and suspend off give
    // pydevd_pycharm.settrace('localhost', port=5678, stdout_to_server=True,
    // stderr_to_server=True, suspend=False); suspend=False is added only when suspending is off.
    String output = redirectOutput ? ", stdout_to_server=True, stderr_to_server=True" : "";
    return "pydevd_pycharm.settrace('" + host + "', port=" + port + output + (suspendAfterConnect ? "" : ", suspend=False") + ")";
  }

  @Override public String getHost() { return myHost.getText().trim(); }
  @Override public void setHost(String host) { myHost.setText(host); }
  @Override public int getPort() { return PyRemoteDebugConfiguration.textToPort(myPort.getText().trim()); }
  @Override public void setPort(int port) { myPort.setText(String.valueOf(port)); }

  @Override
  public PathMappingSettings getMappingSettings() {
    PathMappingSettings settings = new PathMappingSettings();
    // Each line is split at its first '=', so "/home/me/src=/app" maps local /home/me/src to
    // remote /app, and the remote part may itself contain '='.
    for (String line : myMappings.getText().split("\n")) {
      int eq = line.indexOf('=');
      // eq > 0 skips lines that have no '=' or an empty local part, including the single empty
      // line that an empty text gives.
      if (eq > 0) settings.addMapping(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
    }
    return settings;
  }

  @Override
  public void setMappingSettings(PathMappingSettings mappingSettings) {
    StringBuilder text = new StringBuilder();
    // Writes one local=remote line per mapping, the same form that getMappingSettings parses. The
    // trailing newline adds no mapping, since split drops trailing empty strings.
    for (PathMappingSettings.PathMapping m : mappingSettings.getPathMappings()) text.append(m.getLocalRoot()).append('=').append(m.getRemoteRoot()).append('\n');
    myMappings.setText(text.toString());
  }

  @Override public boolean isRedirectOutput() { return myRedirectOutput.isSelected(); }
  /**
   * setSelected fires no action event, so the call text is rebuilt here by hand; the checkbox
   * listeners catch only clicks.
   */
  @Override public void setRedirectOutput(boolean redirectOutput) { myRedirectOutput.setSelected(redirectOutput); updateSettraceCall(); }
  @Override public boolean isSuspendAfterConnect() { return mySuspendAfterConnect.isSelected(); }
  @Override public void setSuspendAfterConnect(boolean suspend) { mySuspendAfterConnect.setSelected(suspend); updateSettraceCall(); }
}
