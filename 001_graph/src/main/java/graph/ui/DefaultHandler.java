package graph.ui;

/**
 * Default {@link ViewHandler} for a view.
 */
public class DefaultHandler extends ViewHandler {

  /**
   * Instantiates a new <code>DefaultHandler</code>.
   *
   * @param context the view this handler is created for.
   */
  public DefaultHandler(AnimationHost context) {
    // Adds no behavior; it only fixes the second constructor argument to true.
    super(context, true);
  }
}
