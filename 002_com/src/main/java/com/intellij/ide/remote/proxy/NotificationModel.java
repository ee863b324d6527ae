/*
 * An immutable notice. The two-argument constructor builds a plain notice with no actions and no
 * close button by delegating to the full constructor.
 */
package com.intellij.ide.remote.proxy;

/** A notice a remote session shows in its panels: its text and whether it is an error. */
public class NotificationModel {
  public final String text;
  public final boolean error;

  /** The actions the notice offers, and whether it can be closed. */
  public final BannerAction[] actions;
  public final boolean closeable;

  public NotificationModel(String text, boolean error) {
    // Uses an empty array rather than null, so callers of getActions can loop without a null
    // check.
    this(text, error, new BannerAction[0], false);
  }

  public NotificationModel(String text, boolean error, BannerAction[] actions, boolean closeable) {
    this.text = text;
    this.error = error;
    this.actions = actions;
    this.closeable = closeable;
  }

  /**
   * Returns the same string as the public text field.
   */
  public String getPrompt() {
    return text;
  }

  public BannerAction[] getActions() {
    return actions;
  }

  public boolean showsCloseButton() {
    return closeable;
  }
}
