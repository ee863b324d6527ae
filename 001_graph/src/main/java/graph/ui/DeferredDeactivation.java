/*
 * When run, reactivates the handler owner's parent, but only if this object is still that owner's
 * pending action and no press is active; the pending action is cleared first.
 */
package graph.ui;

class DeferredDeactivation implements Runnable {
  private final PopupMenuHandler owner;

  DeferredDeactivation(PopupMenuHandler owner) {
    this.owner = owner;
  }

  public void run() {
    if (PopupMouseHandler.getPendingAction(PopupMenuHandler.getOwner(owner)) == this
            && !PopupMouseHandler
                    .isPressed(PopupMenuHandler.getOwner(owner))) {
      PopupMouseHandler.setPendingAction(PopupMenuHandler.getOwner(owner), null);
      PopupMenuHandler.getOwner(owner).reactivateParent();
    }
  }
}
