// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): continues a download to a path.
package org.cef.callback;

public interface CefBeforeDownloadCallback {
  void Continue(String downloadPath, boolean showDialog);
}
