/*
 * Lets a realizer report and switch whether its node is shown collapsed or expanded.
 */
package app.tree;

/** A realizer that can show its node collapsed (as a folder) or expanded. */
public interface CollapsibleRealizer {

    boolean isCollapsed();

    void setCollapsed(boolean collapsed);
}
