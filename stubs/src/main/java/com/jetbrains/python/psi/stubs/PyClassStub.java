// Stand-in for the Python plug-in (host, not rebuilt): stubs of classes.
package com.jetbrains.python.psi.stubs;

public interface PyClassStub {
  String getName();
}
