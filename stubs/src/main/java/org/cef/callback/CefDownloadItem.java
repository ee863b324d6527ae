// Stand-in for the embedded browser (JCEF, the host's, not rebuilt): a download.
package org.cef.callback;

public interface CefDownloadItem {
  String getSuggestedFileName();

  String getFullPath();

  boolean isComplete();
}
