// Stand-in for the diagrams plug-in (host, not rebuilt): diagram providers, nodes, edges and data models.
package com.intellij.diagram;

import com.intellij.openapi.graph.builder.GraphDataModel;

import java.util.ArrayList;
import java.util.Collection;

/** A diagram's data model as the graph builder reads it. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DiagramDataModelWrapper extends GraphDataModel<DiagramNode<?>, DiagramEdge<?>> {
  private final DiagramDataModel myModel;

  public DiagramDataModelWrapper(DiagramDataModel<?> model) { myModel = model; }

  public DiagramDataModel getModel() { return myModel; }

  @Override
  public Collection<DiagramNode<?>> getNodes() { return new ArrayList<>(myModel.getNodes()); }

  @Override
  public Collection<DiagramEdge<?>> getEdges() { return new ArrayList<>(myModel.getEdges()); }

  @Override
  public DiagramNode<?> getSourceNode(DiagramEdge<?> edge) { return edge.getSource(); }

  @Override
  public DiagramNode<?> getTargetNode(DiagramEdge<?> edge) { return edge.getTarget(); }

  @Override
  public String getNodeName(DiagramNode<?> node) { return myModel.getNodeName(node); }

  @Override
  public void dispose() { myModel.dispose(); }
}
