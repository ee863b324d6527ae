// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): controls a running download.
package org.cef.callback;

public interface CefDownloadItemCallback {
  void cancel();
}
