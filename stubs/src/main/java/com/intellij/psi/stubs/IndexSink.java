// Stand-in for the host IDE's API (not rebuilt): where a stub type puts its stubs' index keys.
package com.intellij.psi.stubs;

public interface IndexSink {
  <Psi, K> void occurrence(StubIndexKey<K, Psi> indexKey, K value);
}
