// Stand-in for the host IDE's API (not rebuilt): ids of highlighting passes.
package com.intellij.codeHighlighting;

public interface Pass {
  int UPDATE_ALL = 1;
  int LINE_MARKERS = 4;
  int EXTERNAL_TOOLS = 8;
  int LOCAL_INSPECTIONS = 16;
  int SLOW_LINE_MARKERS = 256;
}
