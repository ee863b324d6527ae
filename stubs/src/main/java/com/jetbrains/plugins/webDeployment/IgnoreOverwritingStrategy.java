// Stand-in for the deployment plug-in (host, not rebuilt): whether a transfer may overwrite a file (null: the default, overwrite).
package com.jetbrains.plugins.webDeployment;

public interface IgnoreOverwritingStrategy {
  Boolean ignoreLocalOverwriting(org.apache.commons.vfs2.FileObject target);
  Boolean ignoreRemoteOverwriting(org.apache.commons.vfs2.FileObject target);
}
