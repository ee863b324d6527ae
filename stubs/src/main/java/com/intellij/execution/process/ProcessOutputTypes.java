// Stand-in for the host IDE's API (not rebuilt): process output kinds.
package com.intellij.execution.process;

import com.intellij.openapi.util.Key;

public interface ProcessOutputTypes {
  Key<?> SYSTEM = new ProcessOutputType("system");
  Key<?> STDOUT = new ProcessOutputType("stdout");
  Key<?> STDERR = new ProcessOutputType("stderr");
}
