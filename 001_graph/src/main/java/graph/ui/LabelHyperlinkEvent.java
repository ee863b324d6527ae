// @auto
package graph.ui;

public class LabelHyperlinkEvent {
    public LabelHyperlinkEvent(java.lang.Object a0, javax.swing.event.HyperlinkEvent.EventType a1, java.net.URL a2, java.lang.String a3, javax.swing.text.Element a4, graph.ui.TextLabel a5) {}
    public LabelHyperlinkEvent() {}
}
