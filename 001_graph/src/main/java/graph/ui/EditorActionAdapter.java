/*
 * ViewAction that resolves the view for an event by delegating to ViewActions.getView.
 */
package graph.ui;

import java.awt.event.ActionEvent;

class EditorActionAdapter extends ViewAction
{
    private final ViewActions owner;

    EditorActionAdapter(ViewActions owner) {
        this.owner = owner;
    }

    protected GraphView getView(ActionEvent event) {
        return owner.getView(event);
    }
}
