// Stand-in for the coverage agent's data model (host library, not rebuilt): a line's coverage status.
package com.intellij.rt.coverage.data;

public interface LineCoverage {
  byte NONE = 0;
  byte PARTIAL = 1;
  byte FULL = 2;
}
