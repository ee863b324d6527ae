/*
 * Per-function statistics as a Thrift struct: one entry per function with its callers, plus a
 * profiler string; createCallStatsList uses these whenever func_stats is non-null.
 */
package com.intellij.python.profiler;

import java.util.List;

/** Message Stats of profiler.thrift. */
public class Stats extends ThriftStruct<Stats> {
  private static final Field[] FIELDS = {
    new Field(1, "func_stats", Type.list(Type.struct(FuncStatEntry.class))), new Field(2, "profiler", Type.STRING)
  };

  public List<FuncStatEntry> func_stats;
  public String profiler;

  public Stats() {
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
