// Stand-in for the Python plug-in (host, not rebuilt): the index of decorators by name (the stand-in keeps no index: StubIndex finds nothing).
package com.jetbrains.python.psi.stubs;

import com.intellij.psi.stubs.StubIndexKey;
import com.jetbrains.python.psi.PyDecorator;

public final class PyDecoratorStubIndex {
  public static final StubIndexKey<String, PyDecorator> KEY = StubIndexKey.createIndexKey("Python.Decorator");
  private PyDecoratorStubIndex() { }
}
