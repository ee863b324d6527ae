// Stand-in for the diagrams plug-in (host, not rebuilt): the nodes and edges of an open diagram.
package com.intellij.diagram;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.openapi.util.UserDataHolderBase;

import java.util.Collection;
import java.util.concurrent.CompletableFuture;

public abstract class DiagramDataModel<T> extends UserDataHolderBase implements Disposable {
  private final Project myProject;
  private final DiagramProvider<T> myProvider;
  protected DiagramDataModel(Project project, DiagramProvider<T> provider) { myProject = project; myProvider = provider; }
  public Project getProject() { return myProject; }
  public DiagramProvider<T> getProvider() { return myProvider; }
  public abstract Collection<? extends DiagramNode<T>> getNodes();
  public abstract Collection<? extends DiagramEdge<T>> getEdges();
  public abstract String getNodeName(DiagramNode<T> node);
  public abstract DiagramNode<T> addElement(T element);
  public void removeNode(DiagramNode<T> node) { }
  public void refreshDataModel() { }
  /** Refreshes the model off the caller's thread; by default through refreshDataModel. */
  public CompletableFuture<Void> refreshDataModelAsync(ProgressIndicator indicator) {
    return CompletableFuture.runAsync(this::refreshDataModel);
  }
  public abstract ModificationTracker getModificationTracker();
  @Override public void dispose() { }
}
