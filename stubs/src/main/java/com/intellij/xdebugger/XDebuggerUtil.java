// Stand-in for the host IDE's API (not rebuilt): the debugger.
package com.intellij.xdebugger;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class XDebuggerUtil {
  private static final XDebuggerUtil INSTANCE = new XDebuggerUtil();

  public static XDebuggerUtil getInstance() {
    return INSTANCE;
  }

  public @Nullable XSourcePosition createPosition(@Nullable VirtualFile file, int line) {
    if (file == null) return null;
    return new XSourcePosition() {
      @Override
      public int getLine() {
        return line;
      }

      @Override
      public int getOffset() {
        return -1;
      }

      @Override
      public @NotNull VirtualFile getFile() {
        return file;
      }

      @Override
      public String toString() {
        return file.getPath() + ":" + (line + 1);
      }
    };
  }
}
