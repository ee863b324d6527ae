// Stand-in for the graph library of the host (not rebuilt): plain graphs, a view that paints node renderers and a layered layout.
package com.intellij.openapi.graph.impl.builder;

import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.builder.GraphBuilder;
import com.intellij.openapi.graph.builder.GraphDataModel;
import com.intellij.openapi.graph.builder.GraphPresentationModel;
import com.intellij.openapi.graph.builder.GraphUpdateQuery;
import com.intellij.openapi.graph.services.GraphLayoutService;
import com.intellij.openapi.graph.threading.GraphThreadingType;
import com.intellij.openapi.graph.view.Graph2D;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.project.Project;

import java.util.HashMap;
import java.util.Map;

/** Builds the graph from the data model: one node (with the presentation model's realizer) per model node, one edge per model edge. */
@SuppressWarnings("unchecked")
public class GraphBuilderImpl<N, E> implements GraphBuilder<N, E> {
  private final Project myProject;
  private final Graph2D myGraph;
  private final Graph2DView myView;
  private final GraphDataModel<N, E> myDataModel;
  private final GraphPresentationModel<N, E> myPresentationModel;
  private final Map<Node, N> myNodeObjects = new HashMap<>();
  private final Map<N, Node> myNodes = new HashMap<>();

  /**
   * The threading type and the parent are ignored in this stub, so the builder is not disposed
   * along with the parent the way the host's builder is; only an explicit dispose() releases the
   * data model.
   */
  public GraphBuilderImpl(Project project, Graph2D graph, Graph2DView view, GraphDataModel<?, ?> dataModel,
                          GraphPresentationModel<N, E> presentationModel, GraphThreadingType threadingType, Object parent) {
    myProject = project;
    myGraph = graph;
    myView = view;
    myDataModel = (GraphDataModel<N, E>)dataModel;
    myPresentationModel = presentationModel;
  }

  @Override public Project getProject() { return myProject; }

  @Override public Graph2D getGraph() { return myGraph; }

  @Override public Graph2DView getView() { return myView; }

  @Override public GraphDataModel<N, E> getGraphDataModel() { return myDataModel; }

  @Override public GraphPresentationModel<N, E> getGraphPresentationModel() { return myPresentationModel; }

  @Override public N getNodeObject(Node node) { return myNodeObjects.get(node); }

  @Override public Node getNode(N nodeObject) { return myNodes.get(nodeObject); }

  @Override
  public void initialize() {
  }

  @Override
  public GraphUpdateQuery queryGraphUpdate() {
    return new GraphUpdateQuery(this::reload, () -> GraphLayoutService.getInstance().queryLayout(this).run());
  }

  private void reload() {
    myGraph.clear();
    myNodeObjects.clear();
    myNodes.clear();
    for (N n : myDataModel.getNodes()) {
      Node node = myGraph.createNode();
      NodeRealizer realizer = myPresentationModel.getNodeRealizer(n);
      myNodeObjects.put(node, n);
      myNodes.put(n, node);
      myGraph.setRealizer(node, realizer);
    }
    for (E e : myDataModel.getEdges()) {
      Node source = myNodes.get(myDataModel.getSourceNode(e)), target = myNodes.get(myDataModel.getTargetNode(e));
      if (source != null && target != null) myGraph.createEdge(source, target);
    }
  }

  @Override
  public void dispose() {
    myDataModel.dispose();
  }
}
