/*
 * Swing action that, when fired, asks ViewActions to execute command code 3 on the view resolved
 * from the event.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction
{
    private final ViewActions owner;

    CommandAction(ViewActions owner, String name) {
        super(name);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        owner.execute((byte) 3, owner.getView(event));
    }
}
