/*
 * Lets a header subcomponent handle a click routed to it, given the event and column index.
 */
package com.intellij.python.scientific.powerfuldataviewer;

import java.awt.event.MouseEvent;

public interface HeaderClickable {
  void click(MouseEvent event, int column);
}
