// Stand-in for the Python plug-in (host, not rebuilt): a custom stub a plug-in adds to classes.
package com.jetbrains.python.psi.impl.stubs;

import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;

public interface PyCustomClassStub {
  Class<? extends PyCustomClassStubType<? extends PyCustomClassStub>> getTypeClass();

  void serialize(StubOutputStream stream) throws IOException;
}
