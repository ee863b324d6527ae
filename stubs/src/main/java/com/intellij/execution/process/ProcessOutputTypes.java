// Stand-in for the host IDE's API (not rebuilt): process output kinds.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public interface ProcessOutputTypes {
  Key<?> SYSTEM = ProcessOutputType.SYSTEM;
  Key<?> STDOUT = ProcessOutputType.STDOUT;
  Key<?> STDERR = ProcessOutputType.STDERR;
}
