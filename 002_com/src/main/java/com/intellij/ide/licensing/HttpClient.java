/*
 * Stores a key and an untyped session object, both fixed at construction; it sends no requests
 * itself.
 */
package com.intellij.ide.licensing;

/** The licence server session a licence was obtained in, as the licence keeps it. */
public class HttpClient {
  public final long key;
  public final Object session;

  public HttpClient(long key, Object session) {
    this.key = key;
    this.session = session;
  }
}
