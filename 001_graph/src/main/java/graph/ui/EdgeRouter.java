package graph.ui;

import graph.label.CandidateRequest;
import graph.label.ImaginaryLabeling;

/**
 * Drag handler for edge labels: beginDrag records the start state; on release the label snaps to a
 * model parameter or takes one built from the free position.
 */
class EdgeRouter
    implements LabelDragHandler
{
    EdgeRouter(LabelModel owner)
    {
        this.owner = owner;
    }

    public void beginDrag(LabelDragEvent pEdge)
    {
        // The press position and original anchor are kept for the static accessors below.
        anchorX = pEdge.getX();
        anchorY = pEdge.getY();

        EdgeLabel _pEdgeRlz = (EdgeLabel)pEdge.getLabel();
        edgeLayout = _pEdgeRlz.getBox();

        anchorPoint = edgeLayout.getAnchor();

        Object _pSource = _pEdgeRlz.getModelParameter();
        // A label without a LabelParameter starts from the model's default parameter.
        LabelParameter out = (LabelParameter) (_pSource instanceof LabelParameter ? _pSource : owner.getDefaultParameter());
        startRoute = out;
        route = out;

        DragContext pEdgeUserData = pEdge.getContext();
        // A snapper is created only when the drag context offers one; otherwise reroute stays
        // null, and endDrag skips clearing.
        if(pEdgeUserData.hasSnapper())
        {
            reroute = pEdgeUserData.createSnapper();
            reroute.setView(pEdgeUserData.view);
            reroute.init(new graph.geom.Point(anchorX, anchorY), (EdgeLabel)pEdge.getLabel());
            if(!NodeView.altMode)
                return;
        }
        reroute = null;
    }

    public void endDrag(LabelDragEvent pEdge)
    {
        boolean altMode = NodeView.altMode;
        DragState state = new DragState(this, pEdge);

       	// Snapping runs only when the event enables it; otherwise the parameter is reset.
       	if(pEdge.isSnapEnabled()) {

            // Self-loops of kind 1 snap only to the source port; all other edges snap to segment
            // candidates.
            SnapCandidate best = isRoutable(((EdgeLabel)pEdge.getLabel()).getEdge())
		? simpleRoute(state) : complexRoute(state);

	    app.reflect.ObjectList nodes = new app.reflect.ObjectList();

	    if (best == null) {
                state.resetParameter();
                if (altMode) {
                    nodes.add(best);
                    state.parameter = best.getParameter();
                }
	    } else {
		nodes.add(best);
                state.parameter = best.getParameter();
            }
	    
            graph.geom.Point p = state.project(nodes);
            graph.geom.OrientedBox ec = state.getBox();

            double eps = state.getScale();
            // Tolerance in model units: 0.1 divided by the scale above 1, otherwise 0.1; scale 4
            // gives 0.025.
            eps = (eps < 1.0D)? 0.1D: 0.1D / eps;
	    
            // If the projection lands on the current anchor, the chosen parameter is applied
            // unchanged.
            if(!(graph.geom.Point.distance(ec.getAnchor(), p) > eps)) {
		route = state.parameter;
		state.label.setModelParameter(state.parameter);
                return;
            }

	    GraphItem origin = state.label.getGraphItem();
		
	    // Otherwise a new parameter is built from the box moved to the projected point.
	    state.box.setAnchor(p);
	    state.parameter =
		state.model.createParameter(state.box, origin, origin.getSource(), origin.getTarget());
	    if(!altMode) {
		route = state.parameter;
		state.label.setModelParameter(state.parameter);
                return;
	    }
        }

        LabelSnapper snapper = reroute;
        if(snapper != null)
            snapper.clear();
	state.resetParameter();

	route = state.parameter;
	state.label.setModelParameter(state.parameter);
    }

    private boolean isRoutable(app.reflect.Edge connectorNode) {
        SelectionModel model = (SelectionModel)connectorNode.getGraph();
        GraphItem item = model.getItem(connectorNode);
        // Only self-loops whose item kind is 1 take the simple route.
        return connectorNode.isSelfLoop() && item.getKind() == 1;
    }

    public void cancelDrag(LabelDragEvent e)
    {
        reset();
    }

    public void dispose()
    {
        reset();
    }

    private void reset()
    {
        // The owner is cleared as well, and beginDrag reads it, so no new drag can start after
        // cancel or dispose.
        owner = null;
        reroute = null;
        edgeLayout = null;
        startRoute = null;
        route = null;
    }

    private SnapCandidate simpleRoute(DragState state)
    {
        double eps = state.getSnapDistance();
        LabelModel model = state.model;

        graph.geom.OrientedBox ec = state.box;
        EdgeLabel edge = state.label;
        GraphItem info = edge.getGraphItem();

        LabelParameter out = model.findParameter(ec, info, startRoute, (byte)0);

        graph.geom.Point rerouteAnchor = info.getSourcePort().getPosition();
        // Snaps only when the box anchor is within snap distance of the source port; the guide
        // runs from the port to the drag anchor.
        if(graph.geom.Point.distance(ec.getAnchor(), rerouteAnchor) < eps) {
            SnapGuide route = new SnapGuide();
            route.add(rerouteAnchor);
            route.add(state.anchor);

	    return new SnapCandidate(out, rerouteAnchor, route);
	}

	return null;
    }

    private SnapCandidate complexRoute(DragState state)
    {
        boolean altMode = NodeView.altMode;
        double eps = state.getSnapDistance();
        LabelModel model = state.model;

        LabelParameter out = state.startParameter;
        graph.geom.OrientedBox ec = state.box;
        EdgeLabel edge = state.label;
        GraphItem info = edge.getGraphItem();

        NodeView s = info.getSource();
        NodeView t = info.getTarget();

        // Nearest model parameter for the current box; its anchor ef is the snap reference.
        LabelParameter out1 = model.findParameter(ec, info, out, (byte)0);

        graph.geom.Point ef = model.getLabelBox(ec.getGeometry(), info, s, t, out1).getAnchor();

        graph.geom.Segment routing = out1.getSegment();
        SnapGuide cycleUserData = null;
        // A guide line exists only if that parameter has a segment.
        if(routing != null)
        {
            graph.geom.Point c = routing.getStart();
            graph.geom.Point d = routing.getEnd();
            cycleUserData = new SnapGuide(c.getX(), c.getY(), d.getX(), d.getY());
            cycleUserData.add(state.anchor);
        }

        // Offers no candidate when the box anchor is beyond snap distance of ef.
        if(graph.geom.Point.distance(ec.getAnchor(), ef) < eps)
        {
            CandidateRequest request = new CandidateRequest();
            request.setParameter(out1);
            request.setModel(model);
            request.setBox(ec);
            request.setPlacement(edge.getPlacement());
            app.reflect.ObjectList points = model.getCandidates(request, info, s, t);

            if(points != null && !points.isEmpty())
            {
                // Bend count plus one is the number of segments, used to turn negative indices
                // into positions.
                int sz = info.getBendCount() + 1;
                ImaginaryLabeling best = null;
                // Only a candidate closer than half the snap distance can replace ef.
                double mn = eps * 0.5D;
                app.reflect.Cursor i = points.cursor();
                while(i.ok())
                {
                    ImaginaryLabeling u = (ImaginaryLabeling)i.current();
		    graph.geom.Point _temp = u.getBox().getAnchor();
                    if(altMode)
                        break;
                    // A candidate counts only if it is on the same segment and side as out1 and a
                    // guide exists.
                    if(cycleUserData != null && isSamePosition(out1, u.getParameter(), sz))
                    {
                        cycleUserData.add(_temp);
                        double g = graph.geom.Point.distance(_temp, ef);
                        if(g < mn)
                        {
                            mn = g;
                            best = u;
                        }
                    }
                    i.next();
                }
		if(best != null) {
		    return new SnapCandidate(best.getParameter(), best.getBox().getAnchor(), cycleUserData);
		}
            }

	    // With no closer candidate, the label snaps to ef itself.
	    return new SnapCandidate(out1, ef, cycleUserData);
        }

	return null;
    }

    private static boolean isSamePosition(Object obj, Object other, int i)
    {
        LabelParameter out1 = (LabelParameter)obj;
        int s1 = out1.getIndex();
        // Negative indices count from the end: with 3 segments, -1 becomes 2.
        if(s1 < 0)
            s1 += i;
        LabelParameter out2 = (LabelParameter)other;
        int s2 = out2.getIndex();
        if(s2 < 0)
            s2 += i;
        return s1 == s2 && out1.getSide() == out2.getSide();
    }

    /**
     * Accessors for the drag state recorded in beginDrag and updated in endDrag.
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
    private LabelParameter route;
    private LabelParameter startRoute;
    private LabelSnapper reroute;
    private graph.geom.OrientedBox edgeLayout;
}
