// Stand-in for the host IDE's API (not rebuilt): how the IDE restarts itself (the arguments it restarts with).
package com.intellij.util;

import java.util.List;

public final class Restarter {
  private static volatile List<String> mainAppArgs = List.of();

  public static void setMainAppArgs(List<String> args) {
    mainAppArgs = List.copyOf(args);
  }

  public static List<String> getMainAppArgs() {
    return mainAppArgs;
  }
}
