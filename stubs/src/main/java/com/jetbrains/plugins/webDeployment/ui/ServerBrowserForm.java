// Stand-in for the deployment plug-in (host, not rebuilt): browses a deployment server's folders and picks one (a list of the folder's entries; double-click opens).
package com.jetbrains.plugins.webDeployment.ui;

public class ServerBrowserForm implements com.intellij.openapi.Disposable {
  private final javax.swing.JPanel myPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
  private final javax.swing.JTextField myPath = new javax.swing.JTextField();
  private final javax.swing.DefaultListModel<String> myEntries = new javax.swing.DefaultListModel<>();
  private final com.jetbrains.plugins.webDeployment.connections.RemoteConnection myConnection;

  public ServerBrowserForm(com.jetbrains.plugins.webDeployment.config.Deployable deployable, boolean foldersOnly,
                           com.jetbrains.plugins.webDeployment.config.FileTransferConfig.Origin origin, Object initialPath, Object filter, boolean showHidden) {
    com.jetbrains.plugins.webDeployment.connections.RemoteConnection connection = null;
    try { connection = com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager.getInstance().openConnection(null, "Browse", deployable, origin, null, null); }
    catch (org.apache.commons.vfs2.FileSystemException e) { myEntries.addElement(e.getMessage()); }
    myConnection = connection;
    javax.swing.JList<String> list = new javax.swing.JList<>(myEntries);
    list.addMouseListener(new java.awt.event.MouseAdapter() {
      @Override public void mouseClicked(java.awt.event.MouseEvent e) { if (e.getClickCount() == 2 && list.getSelectedValue() != null) open(list.getSelectedValue()); }
    });
    myPanel.add(myPath, java.awt.BorderLayout.NORTH);
    myPanel.add(new javax.swing.JScrollPane(list), java.awt.BorderLayout.CENTER);
    open(deployable.getFileTransferConfig().getRootFolder());
  }

  private void open(String path) {
    myPath.setText(path);
    myEntries.clear();
    if (myConnection == null) return;
    try { for (var child : myConnection.resolveFile(path).getChildren()) if (child.isFolder()) myEntries.addElement(child.getName().getPath()); }
    catch (org.apache.commons.vfs2.FileSystemException e) { myEntries.addElement(e.getMessage()); }
  }

  public com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath getSelection() {
    String p = myPath.getText();
    return p == null || p.isEmpty() ? null : new com.jetbrains.plugins.webDeployment.config.WebServerConfig.RemotePath(p);
  }
  public javax.swing.JPanel getContentPane() { return myPanel; }
  @Override public void dispose() { if (myConnection != null) myConnection.close(); }
}
