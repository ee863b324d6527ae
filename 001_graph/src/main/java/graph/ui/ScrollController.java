// @auto
package graph.ui;

public class ScrollController {
    public graph.ui.GraphView view;
    public static void setUseLegacyEvents(boolean a0) {}
    public static boolean useLegacyEvents() { return false; }
}
