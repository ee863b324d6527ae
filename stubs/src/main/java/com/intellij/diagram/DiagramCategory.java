// Stand-in for the diagrams plug-in (host, not rebuilt): categories of the items shown in nodes (fields, methods…).
package com.intellij.diagram;

import javax.swing.Icon;
import java.util.function.Supplier;

public class DiagramCategory {
  private final Supplier<String> myName;
  private final Icon myIcon;
  public DiagramCategory(Supplier<String> name, Icon icon) { myName = name; myIcon = icon; }
  public String getName() { return myName.get(); }
  public Icon getIcon() { return myIcon; }
  @Override public String toString() { return getName(); }
}
