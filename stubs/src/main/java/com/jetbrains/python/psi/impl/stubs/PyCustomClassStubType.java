// Stand-in for the Python plug-in (host, not rebuilt): the type of a custom class stub (extension Pythonid.customClassStubType): makes, reads and indexes it.
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.psi.stubs.IndexSink;
import com.intellij.psi.stubs.StubInputStream;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.stubs.PyClassStub;

import java.io.IOException;

public abstract class PyCustomClassStubType<T extends PyCustomClassStub> {
  public abstract T createStub(PyClass psi);

  public abstract T deserializeStub(StubInputStream stream) throws IOException;

  public void indexStub(PyClassStub stub, IndexSink sink) { }
}
