/*
 * A single send with parameters and a retry flag; it may throw any Throwable, so callers must
 * catch broadly.
 */
package com.intellij.ide.licensing;

import java.util.Map;

/** One request to the licence server, sent with the given parameters; retried when asked. */
@FunctionalInterface
public interface ServerRequest<T> {
  T send(Map<String, String> parameters, boolean retry) throws Throwable;
}
