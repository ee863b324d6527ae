/*
 * Computes and paints a bracket whose extent comes from a segment rectangle, the anchor and lower
 * and upper bounds inherited from BracketBase, and two limit values. computeBoundingBox and
 * paintBrackets pick start and end along the main axis the same way: the side of the anchor the
 * segment's centre lies on chooses between a lower-bound and an upper-bound formula, and
 * EdgeRealizer.controlFlag forces the upper-bound one. Orientation 0 takes start and end as x
 * values and the limits and segment edges as y values; any other orientation swaps the axes.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

class BracketPainter extends BracketBase implements BoundsMapper
{

    /**
     * The first seven arguments go unchanged to BracketBase; the two limits are kept here for
     * computeBoundingBox and paintBrackets.
     */
    public BracketPainter(byte bracketPosition, byte bracketOrientation, y.geometry.Line line, double start, double end, Object constraint, double offset, double bottomLimit, double topLimit)
    {
        super(bracketPosition, bracketOrientation, line, start, end, constraint, offset);
        this.bottomLimit = bottomLimit;
        this.topLimit = topLimit;
    }

    public Bracket createBracket(Rectangle2D segmentRect)
    {
        return new SegmentBracket(this, segmentRect);
    }

    /**
     * Returns an integer rectangle around the bracket with a 20-unit margin on each side. Example,
     * orientation 0, flag clear: segment x=10, y=0, w=20, h=10, anchor x=50, lower bound 5, limits
     * 100 and 120; the centre 20 is left of 50, so start=min(10,5)-8=-3 and end=max(10,50)=50; the
     * cross axis spans min(0,10,100,120)=0 to 120, giving (-3,0,53,120), grown to
     * (-23,-20,93,160).
     */
    public Rectangle computeBoundingBox(Rectangle2D segmentRect)
    {
        boolean stop = EdgeRealizer.controlFlag;
        if(getOrientation() == 0)
        {
            double start;
            double end;
            if(segmentRect.getCenterX() < getAnchor().x)
            {
                start = Math.min(segmentRect.getX(), getLowerBound()) - 8D;
                end = Math.max(segmentRect.getX(), getAnchor().x);
                if(stop)
                {
                    end = Math.min(segmentRect.getX() + segmentRect.getWidth(), getAnchor().x);
                    start = Math.max(segmentRect.getX() + segmentRect.getWidth(), getUpperBound()) + 8D;
                }
            } else
            {
                // At or right of the anchor, end is clamped to the anchor and start lies 8 units
                // past the larger of the right edge and upper bound, so start can exceed end;
                // Math.min and Math.abs below accept either order.
                end = Math.min(segmentRect.getX() + segmentRect.getWidth(), getAnchor().x);
                start = Math.max(segmentRect.getX() + segmentRect.getWidth(), getUpperBound()) + 8D;
            }
            double bottom = bottomLimit;
            double top = topLimit;
            double from = segmentRect.getY();
            double to = segmentRect.getY() + segmentRect.getHeight();
            // Height starts at zero and is set next because it needs the rectangle's y; the span
            // covers both segment edges and both limits in any order.
            Rectangle2D.Double bracketRect = new Rectangle2D.Double(Math.min(start, end), Math.min(Math.min(from, to), Math.min(bottom, top)), Math.abs(end - start), 0.0D);
            bracketRect.height = Math.max(Math.max(from, to), Math.max(bottom, top)) - bracketRect.y;
            Rectangle bounds = bracketRect.getBounds();
            bounds.grow(20, 20);
            return bounds;
        }
        // Other orientations: same rules, with start and end taken from y values and the segment's
        // x edges and the limits spanning x.
        double bottom = bottomLimit;
        double top = topLimit;
        double from = segmentRect.getX();
        double to = segmentRect.getX() + segmentRect.getWidth();
        double start;
        double end;
        if(segmentRect.getCenterY() < getAnchor().y)
        {
            start = Math.min(segmentRect.getY(), getLowerBound()) - 8D;
            end = Math.max(segmentRect.getY(), getAnchor().y);
            if(stop)
            {
                end = Math.min(segmentRect.getY() + segmentRect.getHeight(), getAnchor().y);
                start = Math.max(segmentRect.getY() + segmentRect.getHeight(), getUpperBound()) + 8D;
            }
        } else
        {
            end = Math.min(segmentRect.getY() + segmentRect.getHeight(), getAnchor().y);
            start = Math.max(segmentRect.getY() + segmentRect.getHeight(), getUpperBound()) + 8D;
        }
        Rectangle2D.Double bracketRect = new Rectangle2D.Double(Math.min(Math.min(from, to), Math.min(bottom, top)), Math.min(start, end), 0.0D, Math.abs(end - start));
        bracketRect.width = Math.max(Math.max(from, to), Math.max(bottom, top)) - bracketRect.x;
        Rectangle bounds = bracketRect.getBounds();
        bounds.grow(20, 20);
        return bounds;
    }

    /**
     * Picks start and end as computeBoundingBox does, draws four parallel lines from start to end
     * at both limits and both segment edges, and passes EdgeRouter2.drawArrow the start line from
     * bottom to the near edge and from the far edge to top.
     */
    public void paintBrackets(Graphics2D graphics, Rectangle2D segmentRect)
    {
        boolean stop = EdgeRealizer.controlFlag;
        double start;
        double end;
        double bottom;
        double top;
        double from;
        double to;
// Orientation 0 leaves this block early when the flag is clear; with the flag set, control falls
// through and every value is recomputed by the other orientation's rules.
computed:
        {
            if(getOrientation() == 0)
            {
                if(segmentRect.getCenterX() < getAnchor().x)
                {
                    start = Math.min(segmentRect.getX(), getLowerBound()) - 8D;
                    end = Math.max(segmentRect.getX(), getAnchor().x);
                    if(stop)
                    {
                        end = Math.min(segmentRect.getX() + segmentRect.getWidth(), getAnchor().x);
                        start = Math.max(segmentRect.getX() + segmentRect.getWidth(), getUpperBound()) + 8D;
                    }
                } else
                {
                    end = Math.min(segmentRect.getX() + segmentRect.getWidth(), getAnchor().x);
                    start = Math.max(segmentRect.getX() + segmentRect.getWidth(), getUpperBound()) + 8D;
                }
                bottom = bottomLimit;
                top = topLimit;
                from = segmentRect.getY();
                to = segmentRect.getY() + segmentRect.getHeight();
                if(!stop)
                    break computed;
            }
            bottom = bottomLimit;
            top = topLimit;
            from = segmentRect.getX();
            to = segmentRect.getX() + segmentRect.getWidth();
            if(segmentRect.getCenterY() < getAnchor().y)
            {
                start = Math.min(segmentRect.getY(), getLowerBound()) - 8D;
                end = Math.max(segmentRect.getY(), getAnchor().y);
                if(stop)
                {
                    end = Math.min(segmentRect.getY() + segmentRect.getHeight(), getAnchor().y);
                    start = Math.max(segmentRect.getY() + segmentRect.getHeight(), getUpperBound()) + 8D;
                }
            } else
            {
                end = Math.min(segmentRect.getY() + segmentRect.getHeight(), getAnchor().y);
                start = Math.max(segmentRect.getY() + segmentRect.getHeight(), getUpperBound()) + 8D;
            }
        }
        // With the flag set, the vertical lines below are drawn too, from the same values.
        if(getOrientation() == 0)
        {
            graphics.draw(new Line2D.Double(start, bottom, end, bottom));
            graphics.draw(new Line2D.Double(start, top, end, top));
            graphics.draw(new Line2D.Double(start, from, end, from));
            graphics.draw(new Line2D.Double(start, to, end, to));
            EdgeRouter2.drawArrow(graphics, start, bottom, start, from);
            EdgeRouter2.drawArrow(graphics, start, to, start, top);
            if(!stop)
                return;
        }
        graphics.draw(new Line2D.Double(bottom, start, bottom, end));
        graphics.draw(new Line2D.Double(top, start, top, end));
        graphics.draw(new Line2D.Double(from, start, from, end));
        graphics.draw(new Line2D.Double(to, start, to, end));
        EdgeRouter2.drawArrow(graphics, bottom, start, from, start);
        EdgeRouter2.drawArrow(graphics, top, start, to, start);
    }

    /**
     * Cross-axis limits: y values in orientation 0, x values otherwise.
     */
    protected final double topLimit;
    protected final double bottomLimit;
}
