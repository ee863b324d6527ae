// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): the handlers of a browser.
package org.cef;

import org.cef.handler.CefDownloadHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CefClient {
  private final List<CefDownloadHandler> myDownloadHandlers = new CopyOnWriteArrayList<>();

  public CefClient addDownloadHandler(CefDownloadHandler handler) {
    myDownloadHandlers.add(handler);
    return this;
  }

  public List<CefDownloadHandler> getDownloadHandlers() { return myDownloadHandlers; }
}
