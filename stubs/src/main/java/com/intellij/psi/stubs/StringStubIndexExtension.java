// Stand-in for the host IDE's API (not rebuilt): stub indexes keyed by strings (extension com.intellij.stubIndex).
package com.intellij.psi.stubs;

public abstract class StringStubIndexExtension<Psi> {
  public abstract StubIndexKey<String, Psi> getKey();

  public int getVersion() { return 0; }
}
