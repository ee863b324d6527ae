package graph.ui;

/**
 * A {@link ViewHandler} that always passes {@code false} as its flag.
 */
public class SimpleViewHandler extends ViewHandler
{
  /**
   * Creates an instance for the specified view.
   */
  public SimpleViewHandler(GraphView renderContext) {
    // Passes false for the base class flag.
    super(renderContext, false);
  }
}
