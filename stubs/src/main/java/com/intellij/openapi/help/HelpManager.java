// Stand-in for the host IDE's API (not rebuilt): help topics (the stand-in prints the topic asked for).
package com.intellij.openapi.help;

public class HelpManager {
  private static final HelpManager INSTANCE = new HelpManager();

  public static HelpManager getInstance() { return INSTANCE; }

  /**
   * The platform instead opens the topic's help.
   */
  public void invokeHelp(String id) { System.out.println("help: " + id); }
}
