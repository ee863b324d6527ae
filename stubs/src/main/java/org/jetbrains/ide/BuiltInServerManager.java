// Stand-in for the host IDE's API (not rebuilt): the IDE's built-in HTTP server (a real server on this machine's loopback address that passes requests to the registered handlers).
package org.jetbrains.ide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BuiltInServerManager {
  private static BuiltInServerManager ourInstance;
  private final HttpServer myServer;

  private BuiltInServerManager() throws IOException {
    // Unset, the property gives port 0 and the system picks a free port; the IDE's server uses its
    // configured port, 63342 by default.
    myServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.getInteger("standin.builtInServerPort", 0)), 0);
    myServer.createContext("/", this::handle);
    myServer.setExecutor(Executors.newCachedThreadPool(r -> {
      Thread t = new Thread(r, "built-in server");
      t.setDaemon(true);
      return t;
    }));
    myServer.start();
  }

  public static synchronized BuiltInServerManager getInstance() {
    if (ourInstance == null) {
      try {
        ourInstance = new BuiltInServerManager();
      }
      catch (IOException e) {
        throw new IllegalStateException("The built-in server can't start: " + e.getMessage(), e);
      }
    }
    return ourInstance;
  }

  public int getPort() { return myServer.getAddress().getPort(); }

  private void handle(HttpExchange exchange) throws IOException {
    String path = exchange.getRequestURI().getPath();
    Map<String, String> headers = new HashMap<>();
    exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
    if (exchange.getRequestURI().getQuery() != null) {
      for (String pair : exchange.getRequestURI().getQuery().split("&")) {
        int i = pair.indexOf('=');
        // Query parameters join the header map as "query.<name>"; the IDE instead hands handlers
        // the decoded URI and request.
        if (i > 0) headers.put("query." + pair.substring(0, i), java.net.URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
      }
    }
    byte[] body = exchange.getRequestBody().readAllBytes();
    int status = 404;
    String answer = "not found";
    for (HttpRequestHandler handler : HttpRequestHandler.EP_NAME.getExtensionList()) {
      if (!handler.isSupported(exchange.getRequestMethod(), path)) continue;
      try {
        String result = handler.process(path, headers, body);
        if (result != null) {
          status = 200;
          answer = result;
          break;
        }
      }
      catch (Exception e) {
        status = 500;
        answer = e.toString();
        break;
      }
    }
    byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }
}
