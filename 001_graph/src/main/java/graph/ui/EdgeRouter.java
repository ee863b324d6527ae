/*
 * Handles dragging an edge label. beginDrag records the pointer start, the label's current box and
 * anchor, and the label's model parameter, and creates a LabelSnapper when the drag context offers
 * one. endDrag builds a DragState and asks simpleRoute or complexRoute for a SnapCandidate. It
 * then projects the label onto that candidate and stores the resulting LabelParameter on the label
 * and in route. cancelDrag and dispose clear all references, including the owner model, and the
 * static getters expose the recorded drag state within the package.
 */
package graph.ui;

import graph.label.CandidateRequest;
import graph.label.ImaginaryLabeling;

class EdgeRouter
    implements LabelDragHandler
{
    EdgeRouter(LabelModel owner)
    {
        this.owner = owner;
    }

    public void beginDrag(LabelDragEvent event)
    {
        anchorX = event.getX();
        anchorY = event.getY();

        EdgeLabel label = (EdgeLabel)event.getLabel();
        edgeLayout = label.getBox();

        anchorPoint = edgeLayout.getAnchor();

        Object modelParameter = label.getModelParameter();
        // A null or non-LabelParameter value falls back to the model's default parameter. Both
        // startRoute and route start from that value.
        LabelParameter start = (LabelParameter) (modelParameter instanceof LabelParameter ? modelParameter : owner.getDefaultParameter());
        startRoute = start;
        route = start;

        DragContext context = event.getContext();
        // The snapper is initialized with the drag start point and the label. Without a snapper on
        // the context, reroute is set to null.
        if(context.hasSnapper())
        {
            reroute = context.createSnapper();
            reroute.setView(context.view);
            reroute.init(new graph.geom.Point(anchorX, anchorY), (EdgeLabel)event.getLabel());
            if(!NodeView.altMode)
                return;
        }
        reroute = null;
    }

    public void endDrag(LabelDragEvent event)
    {
        boolean altMode = NodeView.altMode;
        DragState state = new DragState(this, event);

       	if(event.isSnapEnabled()) {

            // A self-loop edge whose item kind is 1 uses the port-based simpleRoute. Every other
            // edge uses the segment-based complexRoute.
            SnapCandidate best = isRoutable(((EdgeLabel)event.getLabel()).getEdge())
		? simpleRoute(state) : complexRoute(state);

	    app.reflect.ObjectList candidates = new app.reflect.ObjectList();

	    // A null candidate means nothing was within snap distance, so the parameter is reset and
	    // an empty list is projected.
	    if (best == null) {
                state.resetParameter();
                if (altMode) {
                    candidates.add(best);
                    state.parameter = best.getParameter();
                }
	    } else {
		candidates.add(best);
                state.parameter = best.getParameter();
            }
	    
            graph.geom.Point projected = state.project(candidates);
            graph.geom.OrientedBox box = state.getBox();

            // The tolerance shrinks as the scale grows: scale 4 gives 0.025, and any scale below 1
            // gives 0.1.
            double eps = state.getScale();
            eps = (eps < 1.0D)? 0.1D: 0.1D / eps;
	    
            // If the projected point is within eps of the box anchor, the chosen parameter is
            // kept. Otherwise a new parameter is built from the moved box.
            if(!(graph.geom.Point.distance(box.getAnchor(), projected) > eps)) {
		route = state.parameter;
		state.label.setModelParameter(state.parameter);
                return;
            }

	    GraphItem origin = state.label.getGraphItem();
		
	    // createParameter receives state.box, so the anchor must be moved before that call.
	    state.box.setAnchor(projected);
	    state.parameter =
		state.model.createParameter(state.box, origin, origin.getSource(), origin.getTarget());
	    if(!altMode) {
		route = state.parameter;
		state.label.setModelParameter(state.parameter);
                return;
	    }
        }

        // Reached when snapping is disabled: the snapper's guides are cleared and the parameter is
        // reset before being stored.
        LabelSnapper snapper = reroute;
        if(snapper != null)
            snapper.clear();
	state.resetParameter();

	route = state.parameter;
	state.label.setModelParameter(state.parameter);
    }

    private boolean isRoutable(app.reflect.Edge edge) {
        SelectionModel model = (SelectionModel)edge.getGraph();
        GraphItem item = model.getItem(edge);
        // True only for a self-loop edge whose item kind equals 1.
        return edge.isSelfLoop() && item.getKind() == 1;
    }

    public void cancelDrag(LabelDragEvent e)
    {
        reset();
    }

    public void dispose()
    {
        reset();
    }

    /**
     * Drops every reference held by the router, including the owner model.
     */
    private void reset()
    {
        owner = null;
        reroute = null;
        edgeLayout = null;
        startRoute = null;
        route = null;
    }

    /**
     * Snaps to the source port's position when the box anchor is closer to it than the snap
     * distance. The guide runs from the port to the drag anchor. Returns null when the anchor is
     * out of range.
     */
    private SnapCandidate simpleRoute(DragState state)
    {
        double eps = state.getSnapDistance();
        LabelModel model = state.model;

        graph.geom.OrientedBox box = state.box;
        EdgeLabel label = state.label;
        GraphItem item = label.getGraphItem();

        // Nearest model parameter to the box, with startRoute as the starting parameter.
        LabelParameter parameter = model.findParameter(box, item, startRoute, (byte)0);

        graph.geom.Point portAnchor = item.getSourcePort().getPosition();
        if(graph.geom.Point.distance(box.getAnchor(), portAnchor) < eps) {
            SnapGuide guide = new SnapGuide();
            guide.add(portAnchor);
            guide.add(state.anchor);

	    return new SnapCandidate(parameter, portAnchor, guide);
	}

	return null;
    }

    private SnapCandidate complexRoute(DragState state)
    {
        boolean altMode = NodeView.altMode;
        double eps = state.getSnapDistance();
        LabelModel model = state.model;

        LabelParameter start = state.startParameter;
        graph.geom.OrientedBox box = state.box;
        EdgeLabel label = state.label;
        GraphItem item = label.getGraphItem();

        NodeView source = item.getSource();
        NodeView target = item.getTarget();

        // Nearest model parameter for the current box; its anchor, nearestAnchor, is the snap reference.
        LabelParameter nearest = model.findParameter(box, item, start, (byte)0);

        // The reference anchor comes from the label box that the model builds for nearest, not
        // from the dragged box.
        graph.geom.Point nearestAnchor = model.getLabelBox(box.getGeometry(), item, source, target, nearest).getAnchor();

        graph.geom.Segment segment = nearest.getSegment();
        SnapGuide guide = null;
        // With no segment there is no guide, so no candidate can pass the test below and the
        // result falls back to nearestAnchor.
        if(segment != null)
        {
            graph.geom.Point segmentStart = segment.getStart();
            graph.geom.Point segmentEnd = segment.getEnd();
            guide = new SnapGuide(segmentStart.getX(), segmentStart.getY(), segmentEnd.getX(), segmentEnd.getY());
            guide.add(state.anchor);
        }

        // Offers no candidate when the box anchor is beyond snap distance of nearestAnchor.
        if(graph.geom.Point.distance(box.getAnchor(), nearestAnchor) < eps)
        {
            CandidateRequest request = new CandidateRequest();
            request.setParameter(nearest);
            request.setModel(model);
            request.setBox(box);
            request.setPlacement(label.getPlacement());
            app.reflect.ObjectList candidates = model.getCandidates(request, item, source, target);

            if(candidates != null && !candidates.isEmpty())
            {
                // A path with n bends has n+1 segments. isSamePosition needs that count to resolve
                // negative indices.
                int segmentCount = item.getBendCount() + 1;
                ImaginaryLabeling best = null;
                // Only a candidate closer than half the snap distance can replace nearestAnchor.
                double minDistance = eps * 0.5D;
                app.reflect.Cursor cursor = candidates.cursor();
                while(cursor.ok())
                {
                    ImaginaryLabeling candidate = (ImaginaryLabeling)cursor.current();
		    graph.geom.Point candidateAnchor = candidate.getBox().getAnchor();
                    if(altMode)
                        break;
                    // A candidate counts only if it is on the same segment and side as nearest and a
                    // guide exists.
                    if(guide != null && isSamePosition(nearest, candidate.getParameter(), segmentCount))
                    {
                        guide.add(candidateAnchor);
                        // Distance is measured to nearestAnchor, not to the pointer, so the
                        // candidate closest to the model's own position wins.
                        double distance = graph.geom.Point.distance(candidateAnchor, nearestAnchor);
                        if(distance < minDistance)
                        {
                            minDistance = distance;
                            best = candidate;
                        }
                    }
                    cursor.next();
                }
		if(best != null) {
		    return new SnapCandidate(best.getParameter(), best.getBox().getAnchor(), guide);
		}
            }

	    // With no closer candidate, the label snaps to nearestAnchor itself.
	    return new SnapCandidate(nearest, nearestAnchor, guide);
        }

	return null;
    }

    /**
     * A negative index counts from the end and is normalized by adding segmentCount. For example,
     * with 3 segments, index -1 becomes 2. The two parameters match when their normalized index
     * and their side are both equal.
     */
    private static boolean isSamePosition(Object firstParameter, Object secondParameter, int segmentCount)
    {
        LabelParameter first = (LabelParameter)firstParameter;
        int firstIndex = first.getIndex();
        if(firstIndex < 0)
            firstIndex += segmentCount;
        LabelParameter second = (LabelParameter)secondParameter;
        int secondIndex = second.getIndex();
        if(secondIndex < 0)
            secondIndex += segmentCount;
        return firstIndex == secondIndex && first.getSide() == second.getSide();
    }

    /**
     * The static accessors read the router's private drag state for other classes in the package.
     */
    static double getAnchorX(EdgeRouter router)
    {
        return router.anchorX;
    }

    static double getAnchorY(EdgeRouter router)
    {
        return router.anchorY;
    }

    static graph.geom.Point getAnchorPoint(EdgeRouter router)
    {
        return router.anchorPoint;
    }

    static LabelModel getOwner(EdgeRouter router)
    {
        return router.owner;
    }

    static LabelParameter getRoute(EdgeRouter router)
    {
        return router.route;
    }

    static LabelParameter getStartRoute(EdgeRouter router)
    {
        return router.startRoute;
    }

    static LabelSnapper getReroute(EdgeRouter router)
    {
        return router.reroute;
    }

    static graph.geom.OrientedBox getEdgeLayout(EdgeRouter router)
    {
        return router.edgeLayout;
    }

    private double anchorX;
    private double anchorY;
    private graph.geom.Point anchorPoint;
    private LabelModel owner;
    /**
     * Most recent parameter written to the label.
     */
    private LabelParameter route;
    /**
     * Parameter at drag start. simpleRoute uses it as the starting point for findParameter.
     */
    private LabelParameter startRoute;
    /**
     * Snapper from the drag context, or null when the context has none.
     */
    private LabelSnapper reroute;
    private graph.geom.OrientedBox edgeLayout;
}
