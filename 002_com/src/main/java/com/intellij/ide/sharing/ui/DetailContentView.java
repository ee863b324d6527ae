/*
 * Keeps a flag for whether details are visible; setting it calls revalidate so the layout is
 * redone.
 */
package com.intellij.ide.sharing.ui;

/** An entry view with details that can be shown or hidden. */
class DetailContentView extends ContentView {
  private boolean detailsVisible;

  void setDetailsVisible(boolean visible) {
    detailsVisible = visible;
    // Revalidates even when the value has not changed.
    revalidate();
  }

  boolean isDetailsVisible() {
    return detailsVisible;
  }
}
