// Stand-in for the host IDE's API (not rebuilt): the kind of a message (its balloon's colour).
package com.intellij.openapi.ui;

public final class MessageType {
  public static final MessageType ERROR = new MessageType("Error");
  public static final MessageType WARNING = new MessageType("Warning");
  public static final MessageType INFO = new MessageType("Info");
  private final String myName;
  private MessageType(String name) { myName = name; }
  @Override public String toString() { return myName; }
}
