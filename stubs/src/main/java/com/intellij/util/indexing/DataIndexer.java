// Stand-in for the host IDE's API (not rebuilt): computes the index entries of one file.
package com.intellij.util.indexing;

import java.util.Map;

@FunctionalInterface
public interface DataIndexer<Key, Value, Data> {
  Map<Key, Value> map(Data inputData);
}
