/*
 * Rendering hint key that accepts null or SloppyRectValue instances as values and names itself
 * through toString.
 */
package graph.ui;

import java.awt.RenderingHints;

final class SloppyRectHint extends RenderingHints.Key
{

    SloppyRectHint()
    {
        super(0);
    }

    public boolean isCompatibleValue(Object obj)
    {
        return obj == null || (obj instanceof SloppyRectValue);
    }

    public String toString()
    {
        return "Sloppy rect painting enable key";
    }
}
