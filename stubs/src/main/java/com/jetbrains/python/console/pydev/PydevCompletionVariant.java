// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.console.pydev;

public class PydevCompletionVariant {
  private final String myName;
  private final String myDescription;

  public PydevCompletionVariant(String name, String description) {
    myName = name;
    myDescription = description;
  }

  public String getName() {
    return myName;
  }

  public String getDescription() {
    return myDescription;
  }
}
