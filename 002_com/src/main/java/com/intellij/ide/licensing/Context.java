/*
 * Wraps one ClientContext, fixed at construction; getClient returns that same object each time.
 */
package com.intellij.ide.licensing;

/** The licensing context a flow runs in: the client and the product it is for. */
public class Context {
  private final ClientContext client;

  public Context(ClientContext client) {
    this.client = client;
  }

  public ClientContext getClient() {
    return client;
  }
}
