// Stand-in for the host IDE's API (not rebuilt): a handler of requests to the IDE's built-in HTTP server (registered as com.intellij.httpRequestHandler).
package org.jetbrains.ide;

import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.Map;

public abstract class HttpRequestHandler {
  public static final ExtensionPointName<HttpRequestHandler> EP_NAME = ExtensionPointName.create("com.intellij.httpRequestHandler");

  /** Whether the handler answers requests of [method] to [path]. */
  public abstract boolean isSupported(String method, String path);

  /** Handles the request; answers the response body, or null for "not found". */
  public abstract String process(String path, Map<String, String> headers, byte[] body) throws Exception;
}
