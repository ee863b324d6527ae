/*
 * Three Swing actions that forward to a CodeWithMeActions owner. TextAction runs the owner's flow
 * with progress, and the help and documentation actions both open the owner's link.
 */
package com.intellij.ide.remote.proxy;

import javax.swing.AbstractAction;
import java.awt.event.ActionEvent;

/** The session dialog's main action: runs the session flow, disabled while it runs. */
final class TextAction extends AbstractAction {
  private final CodeWithMeActions owner;

  TextAction(CodeWithMeActions owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // The first callback disables this action and the second re-enables it, so the button cannot
    // start the flow again while it is running.
    owner.runWithProgress(() -> setEnabled(false), () -> setEnabled(true), 0L);
  }
}

/** The session dialog's help link: opens the session's web page. */
final class HelpAction extends AbstractAction {
  private final CodeWithMeActions owner;

  HelpAction(CodeWithMeActions owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Makes the same call as DocAction; both pass key 0.
    owner.browseLink(0L);
  }
}

/** The session dialog's documentation link: opens the session's web page. */
final class DocAction extends AbstractAction {
  private final CodeWithMeActions owner;

  DocAction(CodeWithMeActions owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    owner.browseLink(0L);
  }
}
