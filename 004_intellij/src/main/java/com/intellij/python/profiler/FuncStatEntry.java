/*
 * Pairs a function's statistics with its callers' statistics; createCallStatsList links a caller
 * to the callee only when that caller also has an entry of its own.
 */
package com.intellij.python.profiler;

import java.util.List;

/** Message FuncStatEntry of profiler.thrift. */
public class FuncStatEntry extends ThriftStruct<FuncStatEntry> {
  private static final Field[] FIELDS = {
    new Field(1, "func_stat", Type.struct(FuncStat.class)), new Field(2, "callers", Type.list(Type.struct(FuncStat.class)))
  };

  public FuncStat func_stat;
  public List<FuncStat> callers;

  public FuncStatEntry() {
  }

  @Override
  protected Field[] fields() { return FIELDS; }
}
