/*
 * The sampled call tree as a Thrift struct: a sampling interval and the root node;
 * createCallStatsList walks call_tree when per-function stats are absent.
 */
package com.intellij.python.profiler;

/** Message TreeStats of profiler.thrift. */
public class TreeStats extends ThriftStruct<TreeStats> {
  private static final Field[] FIELDS = {
    new Field(1, "sampling_interval", Type.DOUBLE), new Field(2, "call_tree", Type.struct(CallTreeStat.class))
  };

  public double sampling_interval;
  public CallTreeStat call_tree;

  public TreeStats() {
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
