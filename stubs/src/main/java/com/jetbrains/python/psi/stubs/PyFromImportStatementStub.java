// Stand-in for the Python plug-in (host, not rebuilt): the stub of a FromImportStatement (the stand-in builds no stubs).
package com.jetbrains.python.psi.stubs;

import com.intellij.psi.stubs.StubElement;
import com.jetbrains.python.psi.PyFromImportStatement;

public interface PyFromImportStatementStub extends StubElement<PyFromImportStatement> {
}
