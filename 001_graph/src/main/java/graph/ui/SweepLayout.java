/*
 * Sweeps node boxes along one axis, x when horizontalOrientation is true and y otherwise, and
 * reports through connect each pair of nodes that face each other across the other axis, with the
 * range they share. Each node inside the optional bounding box adds an opening and a closing entry
 * carrying its span on the other axis. The entries are sorted and replayed against a sorted
 * sequence, held between two sentinels, that splits the other axis into ranges. Each range is
 * tagged with the node that last closed there.
 */
package graph.ui;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.reflect.Node;
import y.layout.LayoutGraph;
import y.layout.NodeLayout;
import y.util.ListCell;
import y.util.SortedSequence;
import y.util.Sorter;

abstract class SweepLayout {

	public void sweep(LayoutGraph input, Collection pairSources,
							 Rectangle2D boundingBox, boolean horizontalOrientation) {
		List boundaries = new ArrayList(pairSources.size() * 2);
		for (Iterator sources = pairSources.iterator(); sources.hasNext();) {
			Node layoutNode = (Node) sources.next();

			NodeLayout nodeBBox = input.getLayout(layoutNode);

			// A null bounding box keeps every node.
			if (null != boundingBox && !boundingBox.intersects(nodeBBox.getX(), nodeBBox.getY(), nodeBBox.getWidth(), nodeBBox.getHeight())) {
				continue;
			}


			double min;
			double max;
			double minSelected;
			double maxSelected;

			// Example: a horizontal sweep of a box at (10,20) sized 30×5 gives 10..40 on the sweep
			// axis and 20..25 across it.
			if (horizontalOrientation) {
				min = nodeBBox.getX();
				max = min + nodeBBox.getWidth();
				minSelected = nodeBBox.getY();
				maxSelected = minSelected + nodeBBox.getHeight();
			}
			else {
				min = nodeBBox.getY();
				max = min + nodeBBox.getHeight();
				minSelected = nodeBBox.getX();
				maxSelected = minSelected + nodeBBox.getWidth();
			}

			boundaries.add(new SortedEntry(min, layoutNode, true, minSelected, maxSelected));
			boundaries.add(new SortedEntry(max, layoutNode, false, minSelected, maxSelected));

		}
		Sorter.sort(boundaries, null);

		SortedSequence sortedBounds = new SortedSequence();
		// Sentinels bound every range, so a walk over finite coordinates stops before the upper
		// sentinel, and each cell it visits has a successor.
		sortedBounds.add(new SweepBound(-java.lang.Double.MAX_VALUE, null, null));
		sortedBounds.add(new SweepBound(java.lang.Double.MAX_VALUE, null, null));

		for (Iterator bounds = boundaries.iterator(); bounds.hasNext();) {
			SortedEntry bound = (SortedEntry) bounds.next();
			SweepBound node = new SweepBound(bound.sortKey, bound.point, null);
			ListCell position = sortedBounds.findCell(node);
			ListCell insertionPos = position;

			if (bound.selected) {
				// top-boundary of a selected node.
				// look for obstacles in the same range...
				// the entry directly preceding the element at position
				// should not be intersected by bound
				ListCell obstaclePos = position;
				// Opening: the walk visits the ranges overlapping the entry's span. Each tagged
				// node is reported with the intersection of the span and its range. Untagged
				// ranges, such as the initial one, report nothing.
				while (obstaclePos != null && ((SweepBound) obstaclePos.getValue()).coordinate < bound.extent) {
					SweepBound obstacle = (SweepBound) obstaclePos.getValue();
					if (null != obstacle.node) {
						double allowedMin = Math.max(bound.sortKey, obstacle.coordinate);
						double allowedMax = Math.min(bound.extent, ((SweepBound) obstaclePos.next().getValue()).coordinate);

						connect(bound.point, obstacle.node, horizontalOrientation, allowedMin, allowedMax);
					}
					obstaclePos = obstaclePos.next();
				}
			}
			else {
				// lower boundary of a selected node.
				ListCell bottomBoundPos = sortedBounds.findCell(new SweepBound(bound.extent, bound.point, null));
				// Closing: the node takes over its span. The node tagging the range at the span's
				// end keeps that range beyond it.
				Node consec1 = ((SweepBound) bottomBoundPos.getValue()).node;
				insertionPos = sortedBounds.insertAt(insertionPos, node);

				if(position == bottomBoundPos) {
					bottomBoundPos = insertionPos;
				}
				ListCell bottomInsertPos = sortedBounds.insertAt(bottomBoundPos, new SweepBound(bound.extent, consec1, null));

				// Bounds strictly inside the new span belong to ranges now covered, so they are
				// dropped.
				if(insertionPos.next() != bottomInsertPos) {
					//remove entry that is now intersected...
					sortedBounds.removeRange(insertionPos.next(), bottomInsertPos.previous());
				}
			}
		}
	}

	protected abstract void connect(Node source, Node target, boolean horizontalOrientation,
			double min, double max);
}
