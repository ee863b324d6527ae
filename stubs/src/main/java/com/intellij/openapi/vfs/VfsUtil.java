// Stand-in for the host IDE's API (not rebuilt): file helpers.
package com.intellij.openapi.vfs;

import java.io.IOException;

public final class VfsUtil extends VfsUtilCore {
  private VfsUtil() {
  }

  public static String loadText(VirtualFile file) throws IOException {
    return new String(file.contentsToByteArray(), file.getCharset());
  }
}
