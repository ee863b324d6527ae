/*
 * Listens to an EditMode's change events; once the mode turns inactive, it unregisters itself and,
 * if that mode is still the owner's active mode, calls the owner's modeFinished.
 */
package graph.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ActiveStateListener implements ChangeListener {
  private final ModeController owner;

  ActiveStateListener(ModeController owner) {
    this.owner = owner;
  }

  public void stateChanged(final ChangeEvent e) {
    final EditMode yim = (EditMode) e.getSource();
    if (!yim.isActive()) {
      yim.removeChangeListener(this);
      if (yim == ModeController.getActiveMode(owner)
              && !ModeController.getActiveMode(owner).isActive()) {
        owner.modeFinished();
      }
    }
  }
}
