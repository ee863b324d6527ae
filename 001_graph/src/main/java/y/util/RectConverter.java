// @auto
package y.util;

public class RectConverter {
    public static java.lang.Object convert(java.awt.geom.Rectangle2D.Double a0) { return null; }
}
