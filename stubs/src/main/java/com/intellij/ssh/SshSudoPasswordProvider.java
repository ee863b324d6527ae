// Stand-in for the host IDE's SSH API (not rebuilt): gives the sudo password of an SSH host.
package com.intellij.ssh;

public interface SshSudoPasswordProvider {
  String getPassword();
}
