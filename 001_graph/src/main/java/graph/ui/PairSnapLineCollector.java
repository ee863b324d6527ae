/*
 * Builds snap lines for two nodes that do not overlap along x, at x positions derived from the gap
 * between them. These are a line in the middle of the gap, lines one gap beyond each node, and
 * mirror and midpoint lines of the node centres. The owner's distance and symmetry switches decide
 * which groups appear. Lines are appended to the two caller-owned collections; the gap-middle line
 * goes into both, all others only into the node collection.
 */
package graph.ui;

import graph.geom.GraphPoint;
import graph.util.TypeKeys;
import java.util.Collection;

/**
 * Creates snap lines for a pair of nodes.
 */
class PairSnapLineCollector extends NodePairHandler
{
  private final VisualGraph graph;
  private final Collection fixedNodeSnapLines;
  private final Collection fixedSegmentSnapLines;
  private final SnapLineManager owner;

  PairSnapLineCollector(SnapLineManager owner, VisualGraph graph, Collection fixedNodeSnapLines, Collection fixedSegmentSnapLines) {
    this.owner = owner;
    this.graph = graph;
    this.fixedNodeSnapLines = fixedNodeSnapLines;
    this.fixedSegmentSnapLines = fixedSegmentSnapLines;
  }

  /**
   * Example: weights 5 and 12 differ by only 7, so no lines are added.
   */
  protected void addSnapLines(app.reflect.Node sourceNode, app.reflect.Node targetNode, boolean vertical, double sourceWeight, double targetWeight) {
    boolean cancelled = NodeVisual.cancelFlag;
    // do not try to create snap lines if nodes are too narrow - especially not
    // segment snap lines which would be between two point coordinates
    if (targetWeight - sourceWeight < 10) {
      return;
    }

    NodeVisual si = graph.getNodeVisual(sourceNode);
    double sourceNodeMin = si.getX();
    double sourceNodeMax = sourceNodeMin + si.getWidth();
    double sourceNodeOrtCenter = (sourceNodeMin + sourceNodeMax) * 0.5;

    NodeVisual ti = graph.getNodeVisual(targetNode);
    double targetNodeMin = ti.getX();
    double targetNodeMax = targetNodeMin + ti.getWidth();
    // Lines span from the higher top to the lower bottom of the two nodes, each end extended by
    // the owner's snap extension.
    double limit1 = Math.min(si.getY(), ti.getY()) -
                    SnapLineManager.getSnapExtension(owner);
    double limit2 = Math.max(si.getY() + si.getHeight(), ti.getY() + ti.getHeight()) +
                    SnapLineManager.getSnapExtension(owner);
    // These are the top and bottom of the range both nodes share along y. Their midpoint, overlap,
    // is the y where every line is anchored.
    double targetCoord = Math.max(si.getY(), ti.getY());
    double sourceCoord = Math.min(si.getY() + si.getHeight(), ti.getY() + ti.getHeight());

    // vertical only goes into the keys; positions are always taken from x and widths.
    Object sourceNodeType = TypeKeys.createKey(sourceNode, vertical ? Boolean.TRUE : Boolean.FALSE);
    Object targetNodeType = TypeKeys.createKey(targetNode, vertical ? Boolean.TRUE : Boolean.FALSE);
    Object nodePairType = null;

    // Ordering by node index gives the pair the same key whichever node is the source.
    if (sourceNode.index() < targetNode.index()) {
      nodePairType = TypeKeys.createKey(sourceNode, targetNode, vertical ? Boolean.TRUE : Boolean.FALSE);
      if (cancelled) nodePairType = TypeKeys.createKey(targetNode, sourceNode, vertical ? Boolean.TRUE : Boolean.FALSE);
    } else {
      nodePairType = TypeKeys.createKey(targetNode, sourceNode, vertical ? Boolean.TRUE : Boolean.FALSE);
    }

    // Source lies wholly left of target. Example: source 0 to 20 and target 50 to 70 give a gap of
    // 30 and a distance line at 35. They give equal-distance lines at 100 and -30, symmetry lines
    // at 110 and -40, and a centre line at 35.
    if (sourceNodeMax < targetNodeMin) {
      double overlap = (targetCoord + sourceCoord) * 0.5;

      // exact distance between source and target node
      if (SnapLineManager.isDistanceSnapping(owner)) {
        DistanceSnapLine line = new DistanceSnapLine((byte) 1, (byte) 16, new GraphPoint((sourceNodeMax + targetNodeMin) * 0.5, overlap), limit1, limit2, nodePairType, 1.0, sourceNodeMax, targetNodeMin);
        fixedNodeSnapLines.add(line);
        fixedSegmentSnapLines.add(line);

        fixedNodeSnapLines.add(new EqualDistanceSnapLine((byte) 1, (byte) 4, new GraphPoint(targetNodeMax + (targetNodeMin - sourceNodeMax), overlap), limit1, limit2, targetNodeType, 0.5, targetNodeMin, sourceNodeMax, targetNodeMax));
        fixedNodeSnapLines.add(new EqualDistanceSnapLine((byte) 1, (byte) 8, new GraphPoint(sourceNodeMin - (targetNodeMin - sourceNodeMax), overlap), limit1, limit2, sourceNodeType, 0.5, targetNodeMin, sourceNodeMax, sourceNodeMin));
      }

      // Without symmetry snapping the method ends here, keeping the distance lines already added.
      if (!SnapLineManager.isSymmetrySnapping(owner)) {
        return;
      }

      double targetNodeOrtCenter = (targetNodeMin + targetNodeMax) * 0.5;

      // left snap line - symmetrical to target node
      fixedNodeSnapLines.add(new SimpleSnapLine((byte) 1, (byte) 16, new GraphPoint(2 * targetNodeOrtCenter - sourceNodeOrtCenter, overlap), limit1, limit2, targetNodeType, 0.1));

      // right snap line - symmetrical to source node
      fixedNodeSnapLines.add(new SimpleSnapLine((byte) 1, (byte) 16, new GraphPoint(sourceNodeOrtCenter - (targetNodeOrtCenter - sourceNodeOrtCenter), overlap), limit1, limit2, sourceNodeType, 0.1));

      // center snap line - centered between source and target node
      fixedNodeSnapLines.add(new SimpleSnapLine((byte) 1, (byte) 16, new GraphPoint((sourceNodeOrtCenter + targetNodeOrtCenter) * 0.5, overlap), limit1, limit2, nodePairType, 0.25));
      if (!cancelled) return;
    }

    // Mirror case with target left of source. If the nodes overlap along x, neither branch runs
    // and nothing is added.
    if (targetNodeMax < sourceNodeMin) {
      double overlap = (targetCoord + sourceCoord) * 0.5;

      // exact distance between source and target node
      if (SnapLineManager.isDistanceSnapping(owner)) {
        // Same lines as above with roles swapped, so each equal-distance line stays keyed to the
        // node it lies beyond.
        DistanceSnapLine line = new DistanceSnapLine((byte) 1, (byte) 16, new GraphPoint((targetNodeMax + sourceNodeMin) * 0.5, overlap), limit1, limit2, nodePairType, 1.0, targetNodeMax, sourceNodeMin);
        fixedNodeSnapLines.add(line);
        fixedSegmentSnapLines.add(line);

        fixedNodeSnapLines.add(new EqualDistanceSnapLine((byte) 1, (byte) 4, new GraphPoint(sourceNodeMax + (sourceNodeMin - targetNodeMax), overlap), limit1, limit2, sourceNodeType, 0.5, sourceNodeMin, targetNodeMax, sourceNodeMax));
        fixedNodeSnapLines.add(new EqualDistanceSnapLine((byte) 1, (byte) 8, new GraphPoint(targetNodeMin - (sourceNodeMin - targetNodeMax), overlap), limit1, limit2, targetNodeType, 0.5, sourceNodeMin, targetNodeMax, targetNodeMin));
      }

      if (SnapLineManager.isSymmetrySnapping(owner)) {
        double targetNodeOrtCenter = (targetNodeMin + targetNodeMax) * 0.5;

        // left snap line - symmetrical to source node
        fixedNodeSnapLines.add(new SimpleSnapLine((byte) 1, (byte) 16, new GraphPoint(2 * sourceNodeOrtCenter - targetNodeOrtCenter, overlap), limit1, limit2, sourceNodeType, 0.1));

        // right snap line - symmetrical to target node
        fixedNodeSnapLines.add(new SimpleSnapLine((byte) 1, (byte) 16, new GraphPoint(targetNodeOrtCenter - (sourceNodeOrtCenter - targetNodeOrtCenter), overlap), limit1, limit2, targetNodeType, 0.1));

        // center snap line - centered between source and target node
        fixedNodeSnapLines.add(new SimpleSnapLine((byte) 1, (byte) 16, new GraphPoint((sourceNodeOrtCenter + targetNodeOrtCenter) * 0.5, overlap), limit1, limit2, nodePairType, 0.25));
      }
    }
  }
}
