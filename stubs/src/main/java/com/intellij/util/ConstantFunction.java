// Stand-in for the host IDE's API (not rebuilt): a function that always gives the same value.
package com.intellij.util;

public class ConstantFunction<Param, Result> implements Function<Param, Result>, java.util.function.Function<Param, Result> {
  private final Result myResult;

  public ConstantFunction(Result result) { myResult = result; }

  @Override public Result fun(Param param) { return myResult; }

  @Override public Result apply(Param param) { return myResult; }
}
