// @auto
package graph.ui;

public class HtmlLabelHandler {
}
