/*
 * Holds one function's statistics as a Thrift struct, read and written through ThriftStruct by the
 * field list below; an incoming field whose id or type doesn't match this list is skipped on
 * reading.
 */
package com.intellij.python.profiler;

/** Message FuncStat of profiler.thrift. */
public class FuncStat extends ThriftStruct<FuncStat> {
  private static final Field[] FIELDS = {
    new Field(1, "file", Type.STRING), new Field(2, "func_name", Type.STRING), new Field(3, "line", Type.I32),
    new Field(4, "calls_count", Type.I32), new Field(5, "total_time", Type.DOUBLE), new Field(6, "own_time", Type.DOUBLE),
    new Field(7, "threadName", Type.STRING), new Field(8, "threadId", Type.STRING)
  };

  public String file;
  public String func_name;
  public int line;
  public int calls_count;
  /**
   * Times are doubles while counts and line numbers are 32-bit ints, matching the DOUBLE and I32
   * entries of FIELDS.
   */
  public double total_time;
  public double own_time;
  public String threadName;
  public String threadId;

  public FuncStat() {
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
