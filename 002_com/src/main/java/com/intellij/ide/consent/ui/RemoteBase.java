/*
 * Sets the base shape of a panel component. Every component is tied to a project and can attach a
 * change listener, report whether it is visible, fire a change and be disposed. Each operation
 * takes a long key.
 */
package com.intellij.ide.consent.ui;

import com.intellij.ide.licensing.ChangeListener;
import com.intellij.openapi.project.Project;

/** A component of a remote consent/session panel: it follows a change source, can be shown, and is disposed with its project's panel. */
public abstract class RemoteBase {
  protected final Project project;

  protected RemoteBase(Project project) {
    this.project = project;
  }

  /**
   * Subclasses connect the listener here; what it hears depends on the subclass.
   */
  protected abstract void attachTo(long key, ChangeListener listener);

  public abstract boolean isVisible(long key);

  public abstract void dispose(long key);

  /**
   * Package-private and abstract, so only a subclass declared in this package can implement it,
   * and only code in this package can call it.
   */
  abstract void fireChanged(long key);
}
