/*
 * Python parsing scope with an added cdef flag. withCdef returns a modified copy and never changes
 * the receiver. copy, equals and hashCode all include the flag, so two scopes that differ only in
 * it are not equal.
 */
package com.intellij.python.pro.cython.parser;

import com.jetbrains.python.parsing.ParsingScope;

import java.util.Objects;

public class CythonParsingScope extends ParsingScope {
  private boolean myCdef = false;

  protected CythonParsingScope() {
  }

  public CythonParsingScope withCdef(boolean isCdef) {
    CythonParsingScope result = copy();
    result.myCdef = isCdef;
    return result;
  }

  public boolean isCdef() {
    return myCdef;
  }

  @Override
  protected ParsingScope createInstance() {
    return new CythonParsingScope();
  }

  @Override
  protected CythonParsingScope copy() {
    final CythonParsingScope copy = (CythonParsingScope)super.copy();
    copy.myCdef = myCdef;
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CythonParsingScope)) return false;
    if (!super.equals(o)) return false;
    CythonParsingScope that = (CythonParsingScope)o;
    return myCdef == that.myCdef;
  }

  @Override
  public int hashCode() {
    return Objects.hash(super.hashCode(), myCdef);
  }
}
