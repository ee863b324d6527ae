/*
 * Runnable that calls refresh on its owning RefreshHandler when run.
 */
package graph.ui;

class ViewRefreshTask implements Runnable {
  private final RefreshHandler owner;

  ViewRefreshTask(RefreshHandler owner) {
    this.owner = owner;
  }

  public void run() {
    owner.refresh();
  }
}
