// Stand-in for the host IDE's remote SDK API (not rebuilt): one branch of a switch over credential kinds.
package com.intellij.remote.ext;

import com.intellij.remote.CredentialsType;

public interface CredentialsCase<T> {
  CredentialsType<T> getType();
  void process(T credentials);
  static <T> CredentialsCase<T> create(CredentialsType<T> type, java.util.function.Consumer<? super T> consumer) {
    return new CredentialsCase<>() {
      @Override public CredentialsType<T> getType() { return type; }
      @Override public void process(T credentials) { consumer.accept(credentials); }
    };
  }
}
