// Stand-in for the Python plug-in (host, not rebuilt): a kind of Python console (its id and title).
package com.jetbrains.python.console;

public class PyConsoleType {
  private final String myTypeId, myTitle;

  public PyConsoleType(String typeId, String title) {
    myTypeId = typeId;
    myTitle = title;
  }

  public String getTypeId() { return myTypeId; }
  public String getTitle() { return myTitle; }
}
