package graph.ui;

/**
 * A specialized {@link Listener} that receives {@link PortEvent}s.
 */
public interface PortListener extends Listener {
  /**
   * The only method this interface adds to Listener.
   */
  void changed( PortEvent ev );
}
