package graph.ui;

class DeferredDeactivation implements Runnable {
  private final ModeHandle owner;

  DeferredDeactivation(ModeHandle owner) {
    this.owner = owner;
  }

  /**
   * Acts only if this task is still the mode's pending one and the mode is not locked; stale or
   * superseded tasks do nothing.
   */
  public void run() {
    if (ViewMode.getPendingTask(ModeHandle.getMode(owner)) == this
            && !ViewMode
                    .isLocked(ModeHandle.getMode(owner))) {
      ViewMode.setPendingTask(ModeHandle.getMode(owner), null);
      ModeHandle.getMode(owner).reactivateParent();
    }
  }
}
