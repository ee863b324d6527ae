/*
 * Base Swing action, labelled Fit, that refits a view to its content; subclasses only decide which
 * view an event refers to.
 */
package graph.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** An action on a view: fits the view to its graph. Subclasses tell which view. */
abstract class ViewAction extends AbstractAction {

    ViewAction() {
        super("Fit");
    }

    protected abstract GraphView getView(ActionEvent event);

    public void actionPerformed(ActionEvent event) {
        GraphView view = getView(event);
        // If a subclass returns null, the action does nothing rather than failing.
        if (view != null) {
            view.fitContent();
        }
    }
}
