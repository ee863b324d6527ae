package graph.ui;

/**
 * Registers the owner as listener on each graph it is handed.
 */
class ListenerInstaller implements GraphVisitor
{
  private final GraphChangeHandler owner;

  ListenerInstaller(GraphChangeHandler owner) {
    this.owner = owner;
  }

  /**
   * Every graph gets the owner as a graph listener; a VisualGraph also gets it as a visual
   * listener, so the owner must implement VisualGraphListener.
   */
  public void visit(app.reflect.BasicGraph input) {
    input.addListener(owner);
    if (input instanceof VisualGraph) {
      ((VisualGraph)input).addVisualListener((VisualGraphListener)owner);
    }
  }
}
