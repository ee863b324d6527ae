/*
 * A callback for a session panel's banner being shown or closed.
 */
package com.intellij.ide.dialog;

/** Hears that a banner of a session panel was shown or closed. */
public interface BannerListener {
  void bannerChanged(boolean shown);
}
