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

  /** A Windows path: a drive letter, or backslashes. */
  public static boolean isWindowsPath(String path) {
    return path != null && (path.matches("^[A-Za-z]:.*") || path.contains("\\"));
  }
}
