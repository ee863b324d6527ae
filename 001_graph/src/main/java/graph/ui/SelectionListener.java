package graph.ui;

import java.util.EventListener;

/**
 * The listener interface for selection events.
 */
public interface SelectionListener extends EventListener
{
  /**
   * Called for each selection event.
   */
  void onGraph2DSelectionEvent(SelectionEvent event);
}
