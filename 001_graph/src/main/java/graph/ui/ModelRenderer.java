// @auto
package graph.ui;

public class ModelRenderer {
    public void render(java.awt.Graphics2D a0, graph.ui.SelectionModel a1) {}
}
