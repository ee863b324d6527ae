// Stand-in for the Python plug-in (host, not rebuilt): a position in the debugged process: file path and line (1-based).
package com.jetbrains.python.debugger;

public class PySourcePosition {
  private final String myFile;
  private final int myLine;

  public PySourcePosition(String file, int line) {
    myFile = file;
    myLine = line;
  }

  public String getFile() { return myFile; }
  public int getLine() { return myLine; }
  @Override public String toString() { return myFile + ":" + myLine; }
}
