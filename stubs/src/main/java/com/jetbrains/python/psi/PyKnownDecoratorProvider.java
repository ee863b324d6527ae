// Stand-in for the Python plug-in (host, not rebuilt): decorators a plug-in makes known to the type analysis (extension Pythonid.knownDecoratorProvider).
package com.jetbrains.python.psi;

import java.util.Collection;

public interface PyKnownDecoratorProvider {
  Collection<PyKnownDecorator> getKnownDecorators();
}
