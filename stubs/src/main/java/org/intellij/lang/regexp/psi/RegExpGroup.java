// Stand-in for the host's RegExp plug-in (not rebuilt): a group of a regular expression (capturing or not, and its name).
package org.intellij.lang.regexp.psi;

public final class RegExpGroup {
  private final boolean myCapturing;
  private final String myName;
  public RegExpGroup(boolean capturing, String name) { myCapturing = capturing; myName = name; }
  public boolean isCapturing() { return myCapturing; }
  public String getGroupName() { return myName; }
}
