// Stand-in for the deployment plug-in (host, not rebuilt): its messages (messages/WDBundle.properties).
package com.jetbrains.plugins.webDeployment;

public final class WDBundle {
  private static final com.intellij.DynamicBundle INSTANCE = new com.intellij.DynamicBundle(WDBundle.class, "messages.WDBundle");
  private WDBundle() { }
  public static String message(String key, Object... params) { return INSTANCE.getMessage(key, params); }
}
