// Stand-in for the host IDE's API (not rebuilt): maps paths between the local machine and a remote one.
package com.intellij.util;

public interface PathMapper {
  boolean isEmpty();

  String convertToLocal(String remotePath);

  String convertToRemote(String localPath);
}
