/*
 * getResult always returns the same future, created together with the handle, so every caller
 * shares one answer.
 */
package com.intellij.ide.licensing;

import java.util.concurrent.CompletableFuture;

/** The pending answer of an account service request. */
public class ChannelHandle {
  final CompletableFuture<Object> result = new CompletableFuture<>();

  public CompletableFuture<Object> getResult() {
    return result;
  }
}
