// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.builder.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.graph.builder.GraphBundle;
import com.intellij.openapi.graph.view.Graph2DView;

import javax.swing.JComponent;
import java.util.function.BiConsumer;

/** The graph toolbar's actions work on the view whose component is the toolbar's target. */
public abstract class AbstractGraphAction extends AnAction {
  protected AbstractGraphAction(String text) { super(text); }

  /**
   * Offers only zoom in, zoom out and fit content here; the platform's common graph toolbar holds
   * more actions.
   */
  public static DefaultActionGroup getCommonToolbarActions() {
    DefaultActionGroup group = new DefaultActionGroup();
    group.add(action("action.Graph.ZoomIn.text", (view, e) -> view.setZoom(view.getZoom() * 1.25)));
    group.add(action("action.Graph.ZoomOut.text", (view, e) -> view.setZoom(view.getZoom() / 1.25)));
    group.add(action("action.Graph.FitContent.text", (view, e) -> view.fitContent()));
    return group;
  }

  private static AnAction action(String key, BiConsumer<Graph2DView, AnActionEvent> perform) {
    return new AbstractGraphAction(GraphBundle.message(key)) {
      @Override
      public void actionPerformed(AnActionEvent e) {
        Object component = e.getDataContext().getData("contextComponent");
        Object view = component instanceof JComponent c ? c.getClientProperty(Graph2DView.class) : null;
        if (view instanceof Graph2DView v) perform.accept(v, e);
      }
    };
  }
}
