// Stand-in for the deployment plug-in (host, not rebuilt): one step of a transfer (copy a file or a folder tree).
package com.jetbrains.plugins.webDeployment;

public abstract class TransferOperation {
  public abstract String getProgressText(ExecutionContext ec);
  public abstract void execute(ExecutionContext ec) throws org.apache.commons.vfs2.FileSystemException;

  public static class Copy extends TransferOperation {
    private final org.apache.commons.vfs2.FileObject mySource, myTarget;
    private final IgnoreOverwritingStrategy myStrategy;
    private final boolean myToLocal;
    public Copy(org.apache.commons.vfs2.FileObject source, org.apache.commons.vfs2.FileObject target) { this(source, target, null, true); }
    public Copy(org.apache.commons.vfs2.FileObject source, org.apache.commons.vfs2.FileObject target, IgnoreOverwritingStrategy strategy, boolean toLocal) {
      mySource = source; myTarget = target; myStrategy = strategy; myToLocal = toLocal;
    }
    @Override public String getProgressText(ExecutionContext ec) { return "Copying " + mySource.getName().getPath() + " to " + myTarget.getName().getPath(); }
    /** Copies the file, or the folder's tree, skipping existing targets the strategy keeps. */
    @Override public void execute(ExecutionContext ec) throws org.apache.commons.vfs2.FileSystemException {
      copy(mySource, myTarget, ec);
    }
    private void copy(org.apache.commons.vfs2.FileObject from, org.apache.commons.vfs2.FileObject to, ExecutionContext ec) throws org.apache.commons.vfs2.FileSystemException {
      ec.getProgressIndicator().checkCanceled();
      if (from.isFolder()) {
        to.createFolder();
        for (org.apache.commons.vfs2.FileObject child : from.getChildren()) copy(child, to.resolveFile(child.getName().getBaseName()), ec);
        return;
      }
      if (to.exists() && myStrategy != null && Boolean.TRUE.equals(myToLocal ? myStrategy.ignoreLocalOverwriting(to) : myStrategy.ignoreRemoteOverwriting(to))) return;
      to.copyFrom(from, org.apache.commons.vfs2.Selectors.SELECT_SELF);
    }
  }
}
