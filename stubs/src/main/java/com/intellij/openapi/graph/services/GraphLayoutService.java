// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.services;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.layout.GraphLayout;
import com.intellij.openapi.graph.layout.Layouter;
import com.intellij.openapi.graph.view.NodeRealizer;

import java.awt.Rectangle;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class GraphLayoutService {
  private static final GraphLayoutService INSTANCE = new GraphLayoutService();

  public static GraphLayoutService getInstance() { return INSTANCE; }

  public CompletableFuture<GraphLayout> calcLayoutAsync(GraphBuilder<?, ?> builder, Layouter layouter) {
    return CompletableFuture.supplyAsync(() -> layouter.layout(builder.getView()));
  }

  public GraphLayoutQuery queryLayout(GraphBuilder<?, ?> builder) { return new GraphLayoutQuery(builder); }

  /** Lays the builder's graph out (with the given layout, or the layouter's) and fits the view. */
  public static final class GraphLayoutQuery {
    private final GraphBuilder<?, ?> myBuilder;
    private Layouter myLayouter;
    private GraphLayout myLayout;

    GraphLayoutQuery(GraphBuilder<?, ?> builder) {
      myBuilder = builder;
      myLayouter = builder.getGraphPresentationModel().getSettings().getCurrentLayouter();
    }

    public GraphLayoutQuery withLayouter(Layouter layouter) {
      myLayouter = layouter;
      return this;
    }

    public GraphLayoutQuery withCustomLayout(GraphLayout layout) {
      myLayout = layout;
      return this;
    }

    public void run() {
      GraphLayout layout = myLayout != null ? myLayout : myLayouter.layout(myBuilder.getView());
      for (Map.Entry<Node, Rectangle> e : layout.bounds().entrySet()) {
        NodeRealizer r = myBuilder.getGraph().getRealizer(e.getKey());
        if (r != null) r.getBounds().setBounds(e.getValue());
      }
      myBuilder.getView().fitContent();
    }
  }
}
