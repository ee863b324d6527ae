// Stand-in for the remote SDK plug-in (host, not rebuilt): uploads local folders to a folder on an SSH host (tar over ssh), on a pooled thread.
package com.jetbrains.plugins.remotesdk;

public abstract class RemoteUpload {
  private final com.intellij.remote.RemoteCredentials myCredentials;
  private final com.intellij.openapi.project.Project myProject;
  private final java.util.Collection<String> myPaths;
  private final String myRemote;
  private boolean myUploadOnSnapshot;
  private java.util.Map<String, String> myRelativePaths;
  protected RemoteUpload(com.intellij.remote.RemoteCredentials credentials, com.intellij.openapi.project.Project project, java.awt.Component ownerComponent, String title,
                         boolean cancellable, boolean isModal, java.util.Collection<String> paths, String remote) {
    myCredentials = credentials; myProject = project; myPaths = paths; myRemote = remote;
  }
  public com.intellij.openapi.project.Project getProject() { return myProject; }
  public void setUploadOnSnapshot(boolean b) { myUploadOnSnapshot = b; }
  public void setRelativePathsMap(java.util.Map<String, String> map) { myRelativePaths = map; }
  protected boolean helpersArchiveCopyEnabled() { return false; }
  protected java.util.List<com.jetbrains.plugins.webDeployment.config.ExcludedPath> getExcludedHelpersPaths(java.util.Collection<String> paths) { return java.util.List.of(); }
  protected com.google.common.base.Predicate<String> createFileFilter() { return p -> true; }
  protected void onUploadError(com.intellij.ssh.SshException e) { }

  /** The shell pipeline: tar of each local folder's content (filtered names and excluded paths left out), unpacked under the remote folder. */
  public java.util.List<String> uploadCommand(String localRoot) {
    java.util.List<String> tar = new java.util.ArrayList<>(java.util.List.of("tar", "-c", "-C", localRoot));
    for (var e : getExcludedHelpersPaths(java.util.List.of(localRoot))) {
      String rel = com.intellij.openapi.util.io.FileUtil.getRelativePath(new java.io.File(localRoot), new java.io.File(e.getPath()));
      if (rel != null) tar.add("--exclude=./" + rel);
    }
    var filter = createFileFilter();
    String[] names = new java.io.File(localRoot).list();
    if (names != null) for (String n : names) if (filter.apply(n)) tar.add("./" + n);
    return tar;
  }

  public java.util.concurrent.Future<?> upload() {
    return java.util.concurrent.CompletableFuture.runAsync(() -> {
      var session = new com.intellij.ssh.SshSession(myCredentials);
      try {
        session.exec("mkdir -p " + com.intellij.ssh.ProcessBuilder.quote(myRemote));
        for (String root : myPaths) {
          java.io.File f = new java.io.File(root);
          if (!f.isDirectory()) continue;
          java.util.List<String> ssh = session.sshCommand();
          ssh.add("tar -x -C " + com.intellij.ssh.ProcessBuilder.quote(myRemote));
          Process tar = new ProcessBuilder(uploadCommand(root)).start();
          Process remote = new ProcessBuilder(ssh).redirectErrorStream(true).start();
          try (var in = tar.getInputStream(); var out = remote.getOutputStream()) { in.transferTo(out); }
          String err = new String(remote.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
          if (tar.waitFor() != 0 || remote.waitFor() != 0) throw new com.intellij.ssh.SshException("upload of " + root + " failed: " + err.trim());
        }
      }
      catch (com.intellij.ssh.SshException e) { onUploadError(e); throw e; }
      catch (java.io.IOException e) { var se = new com.intellij.ssh.SshException(e.getMessage(), e); onUploadError(se); throw se; }
      catch (InterruptedException e) { Thread.currentThread().interrupt(); throw new com.intellij.ssh.SshException("interrupted", e); }
    }, com.intellij.util.concurrency.AppExecutorUtil.getAppExecutorService());
  }
}
