package graph.ui;

import y.geom.Location;

/**
 * Provides a start point and an end point.
 */
public interface EndpointPair
{
  /**
   * The point where the pair starts.
   */
  Location getStartPoint();

  Location getEndPoint();
}
