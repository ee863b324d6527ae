/*
 * Tracks a popup menu's lifecycle for a PopupMouseHandler. Opening the menu clears the handler's
 * pending action. Closing it detaches this listener from the menu and stores a
 * DeferredDeactivation as the pending action. That action is then queued on the Swing event
 * thread.
 */
package graph.ui;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

class PopupMenuHandler implements PopupMenuListener
{
    PopupMenuHandler(PopupMouseHandler _owner) {
        owner = _owner;
    }

    public void popupMenuCanceled(PopupMenuEvent event) {
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
	PopupMouseHandler.setPendingAction(owner, null);
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
	((JPopupMenu)event.getSource()).removePopupMenuListener(this);
	PopupMouseHandler.setPendingAction(owner, new DeferredDeactivation(this));
	// invokeLater runs the stored action after the events already queued, not during the close
	// notification.
	SwingUtilities.invokeLater(PopupMouseHandler.getPendingAction(owner));
    }

    static PopupMouseHandler getOwner(PopupMenuHandler handler) {
        return handler.owner;
    }

    private final PopupMouseHandler owner;
}
