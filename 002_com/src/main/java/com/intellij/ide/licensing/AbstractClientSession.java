/*
 * Base for session client registries: subclasses get the owning FeatureFlags, whose switches their
 * flows test, and a name, both fixed once built.
 */
package com.intellij.ide.licensing;

/** A registry of the clients of a session: its owner's switches and its name. */
public abstract class AbstractClientSession {
  protected final FeatureFlags owner;
  protected final String name;

  protected AbstractClientSession(FeatureFlags owner, String name) {
    this.owner = owner;
    this.name = name;
  }
}
