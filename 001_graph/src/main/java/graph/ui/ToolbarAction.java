/*
 * A named Swing action that passes each event to its owner, which resolves the target and performs
 * action code 0 on it.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ToolbarAction extends AbstractAction {
    private final ToolbarOwner owner;

    ToolbarAction(ToolbarOwner owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.performAction((byte) 0, owner.resolveTarget(event));
    }
}
