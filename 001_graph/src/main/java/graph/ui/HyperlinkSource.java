// @auto
package graph.ui;

public class HyperlinkSource {
    public static graph.ui.HyperlinkSource of(java.lang.Object a0) { return null; }
}
