// Stand-in for the host IDE's API (not rebuilt): what a find-in-files search looks for.
package com.intellij.find;

public class FindModel {
  private String myStringToFind = "";
  private boolean myCaseSensitive;
  private boolean myRegularExpressions;

  public String getStringToFind() { return myStringToFind; }
  public void setStringToFind(String s) { myStringToFind = s; }
  public boolean isCaseSensitive() { return myCaseSensitive; }
  public void setCaseSensitive(boolean v) { myCaseSensitive = v; }
  public boolean isRegularExpressions() { return myRegularExpressions; }
  public void setRegularExpressions(boolean v) { myRegularExpressions = v; }
}
