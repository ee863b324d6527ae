// Stand-in for the Python plug-in (host, not rebuilt): what the parser is inside (function, class, suite, async); copied, never changed in place.
package com.jetbrains.python.parsing;

import java.util.Objects;

public class ParsingScope {
  private boolean myFunction, myClass, mySuite, myAsync, myAfterSemicolon;

  protected ParsingScope() { }

  public ParsingScope withFunction(boolean async) { ParsingScope r = copy(); r.myFunction = true; r.myAsync = async; return r; }
  public ParsingScope withClass() { ParsingScope r = copy(); r.myClass = true; return r; }
  public ParsingScope withSuite() { ParsingScope r = copy(); r.mySuite = true; return r; }
  public boolean isFunction() { return myFunction; }
  public boolean isClass() { return myClass; }
  public boolean isSuite() { return mySuite; }
  public boolean isAsync() { return myAsync; }
  public boolean isAfterSemicolon() { return myAfterSemicolon; }
  public void setAfterSemicolon(boolean value) { myAfterSemicolon = value; }

  protected ParsingScope createInstance() { return new ParsingScope(); }

  protected ParsingScope copy() {
    ParsingScope r = createInstance();
    r.myFunction = myFunction; r.myClass = myClass; r.mySuite = mySuite; r.myAsync = myAsync;
    return r;
  }

  @Override public boolean equals(Object o) {
    return o instanceof ParsingScope s && s.myFunction == myFunction && s.myClass == myClass && s.mySuite == mySuite && s.myAsync == myAsync;
  }

  @Override public int hashCode() { return Objects.hash(myFunction, myClass, mySuite, myAsync); }
}
