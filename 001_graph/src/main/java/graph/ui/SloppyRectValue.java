/*
 * Two shared instances serve as the values of one rendering hint key, and painters call isSloppy
 * to learn whether the graphics carry the ON value.
 */
package graph.ui;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/** Values of the sloppy painting hint: with ON, layer painters paint fast, simplified pictures. */
public final class SloppyRectValue {

    public static final RenderingHints.Key KEY = new SloppyRectHint();
    public static final SloppyRectValue ON = new SloppyRectValue(true);
    public static final SloppyRectValue OFF = new SloppyRectValue(false);

    private final boolean enabled;

    /**
     * Private, so ON and OFF are the only instances.
     */
    private SloppyRectValue(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Whether the graphics ask for sloppy painting. */
    public static boolean isSloppy(Graphics2D g) {
        Object v = g.getRenderingHint(KEY);
        // Gives false when the hint is unset or holds any other kind of value; instanceof also
        // fails for null.
        return v instanceof SloppyRectValue && ((SloppyRectValue) v).enabled;
    }
}
