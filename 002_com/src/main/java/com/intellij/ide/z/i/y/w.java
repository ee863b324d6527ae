/*
 * A BorderLayout panel that keeps its model, title and key fixed from construction. Subclasses
 * supply the body panel by implementing y_5.
 */
package com.intellij.ide.z.i.y;

import com.intellij.ui.components.JBPanel;

import javax.swing.JPanel;
import java.awt.BorderLayout;

/** A banner panel of a session's settings model (obfuscated name the callers use): its model and title; y_5 builds its content. */
abstract class w<T> extends JBPanel<w<T>> {
  final T model;
  final String title;
  final long key;

  w(T model, String title, long key) {
    super(new BorderLayout());
    this.model = model;
    this.title = title;
    this.key = key;
  }

  /**
   * The constructor never calls this, so the panel it returns is not added here.
   */
  abstract JPanel y_5(long key);
}
