/*
 * Non-instantiable holder for one shared string constant naming the coverage file.
 */
package com.intellij.python.pro.coverage;

public final class PyCoverageNames {
  public static final String COVERAGE_FILE = "PYCHARM_COVERAGE_FILE";

  private PyCoverageNames() {}
}
