// Stand-in for the Python plug-in (host, not rebuilt): the stub of a Function (the stand-in builds no stubs).
package com.jetbrains.python.psi.stubs;

import com.intellij.psi.stubs.StubElement;
import com.jetbrains.python.psi.PyFunction;

public interface PyFunctionStub extends StubElement<PyFunction> {
}
