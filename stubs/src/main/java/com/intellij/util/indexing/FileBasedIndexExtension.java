// Stand-in for the host IDE's API (not rebuilt): file-based index extensions.
package com.intellij.util.indexing;

import com.intellij.util.io.DataExternalizer;
import com.intellij.util.io.KeyDescriptor;

public abstract class FileBasedIndexExtension<K, V> {
  public abstract ID<K, V> getName();
  public abstract DataIndexer<K, V, FileContent> getIndexer();
  public abstract KeyDescriptor<K> getKeyDescriptor();
  public abstract DataExternalizer<V> getValueExternalizer();
  public abstract FileBasedIndex.InputFilter getInputFilter();
  public abstract boolean dependsOnFileContent();
  public abstract int getVersion();
  public boolean indexDirectories() { return false; }

  /** Whether the index keeps which files hold each key's hash. */
  public boolean traceKeyHashToVirtualFileMapping() { return false; }
}
