/*
 * Has one no-argument method, so a lambda or method reference can serve as a listener.
 */
package com.intellij.ide.licensing;

/** Hears that an account's consents or licences changed. */
@FunctionalInterface
public interface ChangeListener {
  void changed();
}
