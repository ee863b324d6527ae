/*
 * Holds one node of a sampled call tree as a Thrift struct: the node's sample name, its hit count,
 * hits per line number, and child nodes of the same type, so one root carries the whole tree.
 */
package com.intellij.python.profiler;

import java.util.List;
import java.util.Map;

/** Message CallTreeStat of profiler.thrift. */
public class CallTreeStat extends ThriftStruct<CallTreeStat> {
  private static final Field[] FIELDS = {
    new Field(1, "name", Type.STRING), new Field(2, "count", Type.I32),
    new Field(3, "line_count", Type.map(Type.I32, Type.I32)), new Field(4, "children", Type.list(Type.struct(CallTreeStat.class)))
  };

  public String name;
  public int count;
  public Map<Integer, Integer> line_count;
  public List<CallTreeStat> children;

  public CallTreeStat() {
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
