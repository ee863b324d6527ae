/*
 * Named Swing action that forwards every firing to its owner, with a fixed code and the target the
 * owner resolves from the event.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ActionHandler extends AbstractAction {
  private final ToolbarOwner owner;

  ActionHandler(ToolbarOwner owner, String actionName) {
    super(actionName);
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent evt) {
    owner.handleAction((byte) 2, owner.resolveTarget(evt));
  }
}
