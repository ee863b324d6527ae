// Stand-in for the host IDE's API (not rebuilt): index keys: hashing, equality and externalizing.
package com.intellij.util.io;

public interface KeyDescriptor<T> extends DataExternalizer<T> {
  int getHashCode(T value);
  boolean isEqual(T val1, T val2);
}
