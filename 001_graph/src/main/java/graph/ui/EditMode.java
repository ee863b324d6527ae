/*
 * View mode with an active flag that tells change listeners each time the flag actually changes.
 */
package graph.ui;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** An edit mode that can be switched active and inactive; change listeners hear of it. */
public class EditMode extends ViewMode {

    private boolean active;
    private final List listeners = new ArrayList();

    public EditMode() {
    }

    public EditMode(GraphView view) {
        super(view);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        // Setting the current value again sends nothing.
        if (this.active != active) {
            this.active = active;
            ChangeEvent e = new ChangeEvent(this);
            // Iterating a copy lets listeners add or remove listeners while being told, without
            // breaking the loop.
            for (Object l : new ArrayList(listeners)) {
                ((ChangeListener) l).stateChanged(e);
            }
        }
    }

    public void addChangeListener(ChangeListener listener) {
        // Adding a listener twice makes it hear each change twice; remove drops one entry.
        listeners.add(listener);
    }

    public void removeChangeListener(ChangeListener listener) {
        listeners.remove(listener);
    }
}
