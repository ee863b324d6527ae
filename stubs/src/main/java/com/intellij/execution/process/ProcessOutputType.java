// Stand-in for the host IDE's API (not rebuilt): process output kinds.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;
import org.jetbrains.annotations.NotNull;

public class ProcessOutputType extends Key<Object> {
  public static final ProcessOutputType SYSTEM = new ProcessOutputType("system");
  public static final ProcessOutputType STDOUT = new ProcessOutputType("stdout");
  public static final ProcessOutputType STDERR = new ProcessOutputType("stderr");

  public ProcessOutputType(@NotNull String name) {
    super(name);
  }

  public static boolean isStdout(@NotNull Key<?> key) {
    // Only STDOUT itself matches here; the IDE also matches coloured stdout types.
    return key == ProcessOutputTypes.STDOUT;
  }

  public static boolean isStderr(@NotNull Key<?> key) {
    return key == ProcessOutputTypes.STDERR;
  }
}
