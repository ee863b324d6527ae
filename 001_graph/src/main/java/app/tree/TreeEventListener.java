/*
 * Called by fireTreeEvent once per event, in the order the listeners were added.
 */
package app.tree;

import java.util.EventListener;

/** Hears of the structural changes of a tree graph view. */
public interface TreeEventListener extends EventListener {

    void onTreeEvent(TreeEvent e);
}
