// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): the client a browser is built with.
package com.intellij.ui.jcef;

import org.cef.CefClient;

public class JBCefClient {
  private final CefClient myCefClient = new CefClient();

  public CefClient getCefClient() { return myCefClient; }
}
