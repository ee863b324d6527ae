/*
 * A JBList of client contexts over a DefaultListModel, so adding to or removing from the model
 * updates the list. It also keeps the key and session state it was built with.
 */
package com.intellij.ide.sharing.ui;

import com.intellij.ide.dialog.SessionState;
import com.intellij.ide.licensing.ClientContext;

import javax.swing.DefaultListModel;
import com.intellij.ui.components.JBList;

/** The list of a session's clients, shown in its state. */
final class EntryList extends JBList<ClientContext> {
  final long key;
  final SessionState state;

  EntryList(long key, DefaultListModel<ClientContext> model, SessionState state) {
    super(model);
    this.key = key;
    this.state = state;
  }
}
