// Stand-in for the host IDE's API (not rebuilt): maps paths of a remote machine to local ones.
package com.intellij.util;

public interface PathMapper {
  String convertToLocal(String remotePath);

  String convertToRemote(String localPath);

  boolean isEmpty();
}
