/*
 * Shows a tooltip for the first hit item under the pointer whose kind has tips enabled. pickAt
 * hit-tests only the enabled kinds and keeps the first hit of each kind. mouseMoved walks the hits
 * and asks the matching tip method for text, and the first non-null text is passed to the view.
 * Empty label text becomes null, so the search moves on past such items.
 */
package graph.ui;

import java.util.Collection;

import app.reflect.Edge;
import app.reflect.Cursor;
import app.reflect.Node;

public class TooltipHandler extends ViewMode
{
  /**
   * By default only node and edge tips are on.
   */
  private boolean nodeTipEnabled = true;
  private boolean nodeLabelTipEnabled = false;
  private boolean edgeTipEnabled = true;
  private boolean edgeLabelTipEnabled = false;
  private boolean nodePortTipEnabled = false;

  protected HitResult pickAt(double x, double y)
  {
    boolean b = NodeRealizer.controlFlag;
    // The mask from hitFlags limits the hit test to the kinds whose tips are enabled.
    HitResult hr = view.hitTest(x, y, hitFlags(), false);
    // Only the first hit of each kind is kept
    boolean[] done = { false, false, false, false, false, false, false };

    HitResult result = new HitResult();
    // Hits are taken in the order the hit test returns them. A later item of a kind already filled
    // is ignored.
    Cursor it = hr.hits();
    while (it.hasCurrent()) {
      Object item = it.current();
      if (b)
        return result;
      check: {
        if (!done[4]) {
          if ((item instanceof Node)) {
            result.setNode((Node)item);
            done[4] = true;
            if (!b)
              break check;
          }
        }if (!done[3]) {
          if ((item instanceof Edge)) {
            result.setEdge((Edge)item);
            done[3] = true;
            if (!b)
              break check;
          }
        }if (!done[5]) {
          if ((item instanceof NodeLabel)) {
            result.setNodeLabel((NodeLabel)item);
            done[5] = true;
            if (!b)
              break check;
          }
        }if (!done[2]) {
          if ((item instanceof EdgeLabel)) {
            result.setEdgeLabel((EdgeLabel)item);
            done[2] = true;
            if (!b)
              break check;
          }
        }if (!done[6]) {
          if ((item instanceof NodePort)) {
            result.setNodePort((NodePort)item);
            done[6] = true;
          }
        }
      }
      it.advance();
      if (b)
        break;
    }
    // The result is filtered after collection. The unfiltered hit set is not returned.
    filterHitResult(result);

    return result;
  }

  public void mouseMoved(double x, double y) {
    boolean b = NodeRealizer.controlFlag;
    HitResult hr = pickAt(x, y);
    // It stays null if no enabled item yields text. In that case the view's tooltip text is set to
    // null.
    String tooltpText = null;
    Cursor it = hr.hits();
    while (true) { if (it.hasCurrent()) {
        Object item = it.current();
        if (b)
          break;
        check: {
          // Each item is checked against the kinds in this order. The first enabled match supplies
          // the text for that item.
          if ((this.getNodeTipEnabled()) && ((item instanceof Node))) {
            tooltpText = getNodeTip((Node)item);
            if (!b)
              break check;
          }
          if (this.getEdgeTipEnabled() && ((item instanceof Edge))) {
            tooltpText = getEdgeTip((Edge)item);
            if (!b)
              break check;
          }
          if (this.getNodeLabelTipEnabled() && ((item instanceof NodeLabel))) {
            tooltpText = nodeLabelTip((NodeLabel)item);
            if (!b)
              break check;
          }
          if (this.getEdgeLabelTipEnabled() && ((item instanceof EdgeLabel))) {
            tooltpText = edgeLabelTip((EdgeLabel)item);
            if (!b)
              break check;
          }
          if (this.getNodePortTipEnabled() && ((item instanceof NodePort))) {
            tooltpText = nodePortTip((NodePort)item);
          }
        }
        // The search stops at the first item with text. Otherwise it goes on to the next hit.
        if (tooltpText != null) break;
        it.advance(); if (!b) continue;
      }
      break;
    }
    view.setToolTipText(tooltpText);
  }

  protected String getNodeTip(Node local_node) {
    // The tip is the text of the realizer's first label. A node with no labels gives null.
    NodeRealizer graphTips = getSelectionModel()
      .getNodeRealizer(local_node);

    if (graphTips.labelCount() > 0) {
      return nullIfEmpty(graphTips.getLabel(0).getText());
    }
    return null;
  }

  protected String getEdgeTip(Edge local_edge) {
    // The edge tip works like the node tip, from the first label of the edge realizer.
    EdgeRealizer edgeTips = getSelectionModel()
      .getEdgeRealizer(local_edge);

    if (edgeTips.labelCount() > 0) {
      return nullIfEmpty(edgeTips.getLabel(0).getText());
    }
    return null;
  }

  protected String nodeLabelTip(NodeLabel local_node) {
    return nullIfEmpty(local_node.getText());
  }

  protected String edgeLabelTip(EdgeLabel local_edge) {
    return nullIfEmpty(local_edge.getText());
  }

  protected String nodePortTip(NodePort local_port) {
    // Only the first label of the port is used. A null first element, or an empty collection,
    // gives no tip.
    Collection listCollection = NodePortSupport.getLabels(local_port);
    if (listCollection.size() > 0) {
      NodeLabel nodeLabel = (NodeLabel)listCollection.iterator().next();
      if (nodeLabel != null) {
        return nullIfEmpty(nodeLabel.getText());
      }
      return null;
    }
    return null;
  }

  private static String nullIfEmpty(String aText)
  {
    // A null input stays null, and the empty string becomes null. Any other text is returned
    // unchanged.
    if ((aText != null) && (aText.length() < 1)) {
      return null;
    }
    return aText;
  }

  public boolean getEdgeLabelTipEnabled() {
    return edgeLabelTipEnabled;
  }

  public void setEdgeLabelTipEnabled(boolean enable) {
    edgeLabelTipEnabled = enable;
  }

  public boolean getEdgeTipEnabled() {
    return edgeTipEnabled;
  }

  public void setEdgeTipEnabled(boolean enable) {
    edgeTipEnabled = enable;
  }

  public boolean getNodeLabelTipEnabled() {
    return nodeLabelTipEnabled;
  }

  public void setNodeLabelTipEnabled(boolean enable) {
    nodeLabelTipEnabled = enable;
  }

  public boolean getNodeTipEnabled() {
    return nodeTipEnabled;
  }

  public void setNodeTipEnabled(boolean enable) {
    nodeTipEnabled = enable;
  }

  public boolean getNodePortTipEnabled() {
    return nodePortTipEnabled;
  }

  public void setNodePortTipEnabled(boolean enable) {
    nodePortTipEnabled = enable;
  }

  // Bit mask of the item kinds to hit-test
  private int hitFlags() {
    // Each enabled kind adds its own bit: node 1, edge 2, node label 16, edge label 32, node port
    // 64. The defaults give 1 | 2 = 3.
    int flags = 0;
    if (getNodeTipEnabled())
      flags |= 1;
    if (getNodeLabelTipEnabled())
      flags |= 16;
    if (getEdgeTipEnabled())
      flags |= 2;
    if (getEdgeLabelTipEnabled())
      flags |= 32;
    if (getNodePortTipEnabled()) {
      flags |= 64;
    }
    return flags;
  }
}
