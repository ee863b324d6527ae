// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): the browser application.
package com.intellij.ui.jcef;

public final class JBCefApp {
  private static final JBCefApp INSTANCE = new JBCefApp();

  public static JBCefApp getInstance() { return INSTANCE; }

  /**
   * Always true here, while the real method reports whether JCEF can run in this environment.
   */
  public static boolean isSupported() { return true; }

  public JBCefClient createClient() { return new JBCefClient(); }
}
