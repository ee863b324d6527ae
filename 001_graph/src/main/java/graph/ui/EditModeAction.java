/*
 * Swing action that, when fired, asks ViewActions to execute mode code 1 on the view resolved from
 * the event.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EditModeAction extends AbstractAction
{
    private final ViewActions owner;

    EditModeAction(ViewActions owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.execute((byte) 1, owner.getView(event));
    }
}
