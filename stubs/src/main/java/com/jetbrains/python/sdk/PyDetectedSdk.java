// Stand-in for the Python plug-in (host, not rebuilt): an interpreter found on disk but not yet configured.
package com.jetbrains.python.sdk;

public class PyDetectedSdk extends PythonSdk {
  public PyDetectedSdk(String homePath) { super(homePath, homePath); }
}
