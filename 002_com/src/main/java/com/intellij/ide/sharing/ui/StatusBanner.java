/*
 * An InlineBanner with its text and status that also keeps the BannerPanel it belongs to.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;

/** The notice banner of a sharing panel. */
final class StatusBanner extends InlineBanner {
  final BannerPanel<?> owner;

  StatusBanner(BannerPanel<?> owner, String text, EditorNotificationPanel.Status status) {
    super(text, status);
    this.owner = owner;
  }
}
