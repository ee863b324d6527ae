// Stand-in for the HTTP client plug-in (host, not rebuilt): its icons (plain placeholders).
package com.intellij.httpClient;

import com.intellij.ui.PlaceholderIcon;

import javax.swing.Icon;

public final class RestClientIcons {
  public static final Icon Http_requests_filetype = new PlaceholderIcon("httpClient/http_requests_filetype");
}
