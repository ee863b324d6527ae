// Stand-in for the host IDE's API (not rebuilt): thrown when an index is used during indexing.
package com.intellij.openapi.project;

public class IndexNotReadyException extends RuntimeException {
  public IndexNotReadyException() { }
  public static IndexNotReadyException create() { return new IndexNotReadyException(); }
}
