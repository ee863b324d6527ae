// Stand-in for the coverage agent's data model (host library, not rebuilt): the lines of one class (for Python: one file).
package com.intellij.rt.coverage.data;

public class ClassData {
  private final String myName;
  private Object[] myLines = new Object[0];

  public ClassData(String name) { myName = name; }
  public String getName() { return myName; }
  public Object[] getLines() { return myLines; }
  public void setLines(LineData[] lines) { myLines = lines; }
  public void setLines(Object[] lines) { myLines = lines; }
  public LineData getLineData(int line) { return line >= 0 && line < myLines.length ? (LineData)myLines[line] : null; }
}
