package graph.ui;

/**
 * Interface for factories that create a {@link HitResult}.
 */
public interface ShapeFactory {


   /**
    * Creates a result for the given specification.
    */
	HitResult create( double toX, double toY, int port, boolean sourceArrow);

}
