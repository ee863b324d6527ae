// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

public interface XSourcePosition {
  /** 0-based line. */
  int getLine();

  int getOffset();

  @NotNull VirtualFile getFile();
}
