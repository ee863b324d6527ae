/*
 * A Swing hyperlink event that also carries the graph label whose content raised the link, so
 * listeners can tell which label was clicked. wrap is a static shortcut to HyperlinkSource.of.
 */
package graph.ui;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

public class NodeHyperlinkEvent extends HyperlinkEvent
{
  /**
   * Set once in the constructor and returned unchanged by getNode.
   */
  private final GraphLabel node;

  public NodeHyperlinkEvent(Object source, HyperlinkEvent.EventType type, URL u, String desc, Element sourceElement, GraphLabel nodeLabel)
  {
    super(source, type, u, desc, sourceElement);
    node = nodeLabel;
  }

  public GraphLabel getNode() {
    return node;
  }

  public static HyperlinkSource wrap(Object obj) {
    return HyperlinkSource.of(obj);
  }
}
