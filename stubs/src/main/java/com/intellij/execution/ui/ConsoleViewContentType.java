// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.ui;

public final class ConsoleViewContentType {
  public static final ConsoleViewContentType NORMAL_OUTPUT = new ConsoleViewContentType("NORMAL_OUTPUT");
  public static final ConsoleViewContentType ERROR_OUTPUT = new ConsoleViewContentType("ERROR_OUTPUT");
  public static final ConsoleViewContentType SYSTEM_OUTPUT = new ConsoleViewContentType("SYSTEM_OUTPUT");
  public static final ConsoleViewContentType USER_INPUT = new ConsoleViewContentType("USER_INPUT");
  private final String myName;

  /**
   * Private in this stub, unlike the IDE's class, whose public constructors let callers add
   * content types.
   */
  private ConsoleViewContentType(String name) { myName = name; }

  @Override
  public String toString() { return myName; }
}
