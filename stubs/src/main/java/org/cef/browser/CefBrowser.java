// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): a browser.
package org.cef.browser;

import org.cef.CefClient;

public interface CefBrowser {
  CefClient getClient();

  String getURL();
}
