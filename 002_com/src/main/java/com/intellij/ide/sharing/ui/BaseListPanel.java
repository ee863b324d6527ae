/*
 * Base list panel that keeps its key, kind and presenter as untyped final fields. Its four
 * lifecycle hooks are empty here, and subclasses override the ones they need.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ui.components.JBPanel;

/** A list panel of a licence or sharing dialog: its kind and the presenter that fills it; subclasses set up and refresh their rows. */
abstract class BaseListPanel<T> extends JBPanel<BaseListPanel<T>> {
  final long key;
  final Object kind;
  final Object presenter;

  BaseListPanel(long key, Object kind, Object presenter) {
    this.key = key;
    this.kind = kind;
    this.presenter = presenter;
  }

  /** Called once the panel is built. */
  void onInit(long key) {
  }

  /**
   * Empty here, like update; a subclass overrides it to build its rows.
   */
  void setUp(long key) {
  }

  /** Called when the presenter's data changed. */
  void refresh(long key) {
  }

  void update(long key) {
  }
}
