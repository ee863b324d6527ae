// Stand-in for the Python plug-in (host, not rebuilt): the stub of a Class (the stand-in builds no stubs).
package com.jetbrains.python.psi.stubs;

import com.intellij.psi.stubs.StubElement;
import com.jetbrains.python.psi.PyClass;

public interface PyClassStub extends StubElement<PyClass> {
  String getName();

  /** The class's custom stub of the type (the stand-in builds no stubs: none). */
  default <T> T getCustomStub(Class<T> stubClass) { return null; }
}
