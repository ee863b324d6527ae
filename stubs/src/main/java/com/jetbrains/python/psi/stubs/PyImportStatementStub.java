// Stand-in for the Python plug-in (host, not rebuilt): the stub of a ImportStatement (the stand-in builds no stubs).
package com.jetbrains.python.psi.stubs;

import com.intellij.psi.stubs.StubElement;
import com.jetbrains.python.psi.PyImportStatement;

public interface PyImportStatementStub extends StubElement<PyImportStatement> {
}
