// Stand-in for the coverage plug-in (host, not rebuilt): where a suite's data file is.
package com.intellij.coverage;

public interface CoverageFileProvider {
  String getCoverageDataFilePath();

  default boolean isValid() { return true; }

  default boolean ensureFileExists() { return new java.io.File(getCoverageDataFilePath()).exists(); }
}
