package graph.ui;

import graph.geom.OrientedBox;

/**
 * Interpolates between a start and an end {@link OrientedBox}. The
 * interpolated state is kept in the {@link #current} field, which can also be
 * used to directly access the 'current' position.
 */
final class AngleInterpolator {

	final OrientedBox current;

	private final OrientedBox start, end;

	private final double startAngle;

	private final double sweepAngle;

	/**
	 * Creates a new
	 * <code>AngleInterpolator</code> instance which interpolates between the
	 * specified starting position and the specified ending position. The angle
	 * is interpolated along the shorter direction.
	 * 
	 * @param start
	 *            The start position of the interpolation.
	 * @param end
	 *            The end position of the interpolation.
	 */
	AngleInterpolator(final OrientedBox start, final OrientedBox end) {
		this.start = start;
		this.startAngle = start.getAngle();
		this.end = end;
		// This normalizes the sweep into [-π, π] so the rotation takes the shorter way. Example:
		// start 0.1 and end 6.0 give 5.9, which is more than π. It becomes 2π - 5.9 ≈ 0.383 and
		// then -0.383.
		double sweepAngle = end.getAngle() - startAngle;
		if (sweepAngle != 0.0) {
			boolean neg = sweepAngle < 0.0;
			if (neg) {
				sweepAngle = -sweepAngle;
			}
			if (sweepAngle > 2 * Math.PI) {
				// This reduces the magnitude modulo 2π. Exactly 2π is left unchanged here and is
				// turned into 0 by the inversion below.
				sweepAngle -= 2 * Math.PI * Math.floor(sweepAngle / (2 * Math.PI));
			}
			boolean invert = sweepAngle > Math.PI;
			if (invert) {
				sweepAngle = 2 * Math.PI - sweepAngle;
			}
			// The sign flips when the shorter way runs opposite to the raw difference.
			if (neg ^ invert) {
				sweepAngle = -sweepAngle;
			}
		}
		this.sweepAngle = sweepAngle;
		current = new OrientedBox(start);
	}

	/**
	 * Updates the interpolation. For <code>0.0 &lt; alpha &lt; 1.0</code> the
	 * current anchor is the weighted sum of the start and end anchors and the
	 * current angle is interpolated; otherwise the current position is set to
	 * the end position (<code>alpha &gt;= 1.0</code>) or to the start position
	 * (<code>alpha &lt;= 0.0</code>).
	 * 
	 * @param beta
	 *            The weight of the starting position.
	 * @param alpha
	 *            The weight of the end position.
	 */
	void update(double beta, double alpha) {
		// The anchor is beta*start + alpha*end, so it lies between the endpoints only if beta = 1
		// - alpha. Outside the open interval the endpoint's up vector is copied, so the end state
		// is exact. A NaN alpha falls through to the start.
		if(0.0 < alpha && alpha < 1.0) {
			current.setAnchor(
					beta * start.getAnchorX() + alpha * end.getAnchorX(),
					beta * start.getAnchorY() + alpha * end.getAnchorY());
			current.setAngle(startAngle + alpha * sweepAngle);
		} else if(0.0 < alpha) {
			current.setAnchor(end.getAnchorX(), end.getAnchorY());
			current.setUpVector(end.getUpX(), end.getUpY());
		} else {
			current.setAnchor(start.getAnchorX(), start.getAnchorY());
			current.setUpVector(start.getUpX(), start.getUpY());
		}
	}
}
