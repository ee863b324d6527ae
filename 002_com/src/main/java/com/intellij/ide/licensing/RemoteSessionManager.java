/*
 * Holds one Factory, fixed at construction; the factory's list is untyped, so callers must cast
 * each provider it returns.
 */
package com.intellij.ide.licensing;

import java.util.List;

/** Holds where the licence providers of remote sessions come from. */
final class RemoteSessionManager {
  /** Lists the providers (FeatureFlags) that remote sessions offer now. */
  interface Factory {
    List<?> listAvailableDelegates();
  }

  final Factory sessionFactory;

  RemoteSessionManager(Factory sessionFactory) {
    this.sessionFactory = sessionFactory;
  }
}
