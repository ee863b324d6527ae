/*
 * Services a host provides to a view: its root node, a refresh request, view bounds in double
 * coordinates, and the enclosing Frame and Component.
 */
package graph.ui;

import java.awt.Component;
import java.awt.Frame;

public interface ViewHost
{
    public SelectionModel getRootNode();

    public void refresh();

    public void setViewBounds(double x, double y, double width, double height);

    public Frame getFrame();

    public Component getComponent();
}
