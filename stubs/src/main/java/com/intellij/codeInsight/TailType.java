// Stand-in for the host IDE's API (not rebuilt): what completion inserts after a chosen item.
package com.intellij.codeInsight;

public abstract class TailType {
  /** The text this tail adds after the item (the stand-in inserts text, it has no editor). */
  public abstract String getText();
  @Override public String toString() { return "TailType(" + getText() + ")"; }
}
