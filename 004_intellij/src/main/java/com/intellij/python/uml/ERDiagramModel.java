/*
 * Builds and holds the nodes and edges of a diagram of Python classes, and leaves it to subclasses
 * to fill them through init and calculateRelations. A refresh clears the node, class and edge
 * sets. Then, in a non-blocking read action that waits for smart mode, it runs init on the
 * starting class if that class is still valid, followed by calculateRelations. Nodes are matched
 * by qualified class name: findNode and isAlreadyDrawn scan myNodes, and addEdge creates a target
 * node when no match exists. Removing a node also drops every edge that touches it.
 */
package com.intellij.python.uml;

import com.intellij.concurrency.ConcurrentCollectionFactory;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ModificationTracker;
import com.intellij.psi.PsiManager;
import com.intellij.psi.util.PsiModificationTracker;
import com.intellij.python.uml.python.PyUmlEdge;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.jetbrains.python.psi.PyClass;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.CancellablePromise;
import org.jetbrains.concurrency.Promises;

public abstract class ERDiagramModel extends DiagramDataModel<PyClass> {
  /**
   * Concurrent set, because refreshes fill it on an application pool thread while the diagram may
   * read it.
   */
  protected final Set<DiagramNode<PyClass>> myNodes = ConcurrentCollectionFactory.createConcurrentSet();

  protected final Collection<DiagramEdge<PyClass>> myEdges = ConcurrentCollectionFactory.createConcurrentSet();

  public static final Map<PyClass, Map.Entry<String, String>> ourAdditionalFields = new HashMap<>();

  protected final Set<PyClass> myClasses = ConcurrentCollectionFactory.createConcurrentSet();

  private final Project myProject;

  /**
   * Runs during a refresh after all three sets are cleared, and only when the initial class is
   * non-null and still valid.
   */
  protected abstract void init(final Project project, final PyClass element);

  private final PyClass myInitialElement;

  protected ERDiagramModel(final Project project, final PyClass element, final DiagramProvider<PyClass> provider)  {
    super(project, provider);
    myInitialElement = element;
    myProject = project;
  }

  @Override
  @NotNull
  public Collection<DiagramNode<PyClass>> getNodes() {
    return myNodes;
  }

  @Override
  @NotNull
  public Collection<DiagramEdge<PyClass>> getEdges() {
    return myEdges;
  }

  @Override
  @NotNull
  public String getNodeName(@NotNull final DiagramNode<PyClass>  node) {
    final String nodeName = node.getIdentifyingElement().getName();
    // A class without a name is shown with an empty string.
    return nodeName == null ? "" : nodeName;
  }

  @Override
  public DiagramNode<PyClass> addElement(@Nullable final PyClass element) {
    // Returns a fresh node without adding it to myNodes. It returns null for a null element or
    // when a node with the same qualified name already exists.
    if (element != null && !isAlreadyDrawn(element)) {
      return new ERDiagramNode(element, getProvider());
    }
    return null;
  }

  protected boolean isAlreadyDrawn(final PyClass element) {
    if (element != null) {
      final String elementFQN = element.getQualifiedName();
      for (DiagramNode<PyClass> node : myNodes) {
        final PyClass container = node.getIdentifyingElement();
        final String nodeFQN = container.getQualifiedName();
        // A class with no qualified name never counts as drawn, so each such class gets its own
        // node.
        if (elementFQN != null && nodeFQN != null && elementFQN.equals(nodeFQN)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public void removeNode(@NotNull final DiagramNode<PyClass> node) {
    removeElement( node.getIdentifyingElement());
  }

  private void removeElement(final PyClass element) {
    final DiagramNode<PyClass> node = findNode(element);
    if (node != null) {
      // Edges are collected first and then removed in one removeAll call, so the set is not
      // changed while it is being iterated.
      final Collection<DiagramEdge> edges = new ArrayList<>();
      for (DiagramEdge<PyClass> edge : myEdges) {
        if (edge.getTarget().equals(node) || edge.getSource().equals(node)) {
          edges.add(edge);
        }
      }
      myEdges.removeAll(edges);
    }
    // Runs whether or not a matching node was found.
    myNodes.remove(node);
  }

  @Nullable
  protected DiagramNode<PyClass> findNode(final PyClass element) {
    if (element == null) return null;
    final String elementFQN = element.getQualifiedName();
    for (DiagramNode<PyClass> node : myNodes) {
      final PyClass container = node.getIdentifyingElement();
      final String fqn = container.getQualifiedName();
      // The first node with an equal qualified name wins. An element with a null qualified name
      // never matches, so the result is null.
      if (elementFQN != null && elementFQN.equals(fqn)) {
        return node;
      }
    }
    return null;
  }

  @Override
  @NotNull
  public CompletableFuture<Void> refreshDataModelAsync(@NotNull final ProgressIndicator indicator) {
    return refreshDataModel(indicator);
  }

  @NotNull
  private CompletableFuture<Void> refreshDataModel(@NotNull final ProgressIndicator indicator) {
      // Clearing, init and calculateRelations run in one read action, so relations are computed
      // over the nodes just rebuilt. expireWith cancels the work when the model is disposed, and
      // coalesceBy merges repeated refresh requests for this model.
      CancellablePromise<Void> promise = ReadAction.nonBlocking(() -> {
        myNodes.clear();
        myClasses.clear();
        myEdges.clear();
        if (myInitialElement != null && myInitialElement.isValid()) {
          init(myProject, myInitialElement);
        }
        // Still runs when init was skipped, and then it works over empty sets.
        calculateRelations();
      }).expireWith(this).inSmartMode(getProject()).wrapProgress(indicator).coalesceBy(this).
              submit(AppExecutorUtil.getAppExecutorService());
    return Promises.asCompletableFuture(promise);
  }

  protected abstract void calculateRelations();

  @Override
  @NotNull
  public ModificationTracker getModificationTracker() {
    // A change to any PSI in the project marks the diagram data as outdated.
    return PsiManager.getInstance(getProject()).getModificationTracker();
  }

  @Override
  public void dispose() {
  }

  protected void addEdges(@NotNull final DiagramNode<PyClass> fromNode, @NotNull final Map<PyClass, String> res,
                          @NotNull final String relation, DiagramProvider<PyClass> provider) {
    for (Map.Entry<PyClass, String> pyClass : res.entrySet()) {
      addEdge(fromNode, relation, provider, pyClass);
    }
  }

  protected void addEdge(DiagramNode<PyClass> fromNode, String relation, DiagramProvider<PyClass> provider, Map.Entry<PyClass, String> pyClass) {
    // For example, if res maps class Foo to "fk" and no node carries Foo's qualified name, a node
    // for Foo is created and added first. Then an edge from fromNode to Foo is added with the
    // given relation and the label "fk".
    DiagramNode<PyClass> toNode = findNode(pyClass.getKey());
    if (toNode == null) {
        toNode = new ERDiagramNode(pyClass.getKey(), provider);
        myNodes.add(toNode);
      }
      final String label = pyClass.getValue();
      final PyUmlEdge edge = new PyUmlEdge(fromNode, toNode, new ERUmlRelationships(relation, label));
      myEdges.add(edge);
  }

  /**
   * Mutable pair that does not override equals or hashCode, so two instances compare by identity.
   */
  protected static class MyEntry<K, V> implements Map.Entry<K, V> {

    private final K key;
    private V value;

    public MyEntry(K key, V value) {
      this.key = key;
      this.value = value;
    }

    @Override
    public K getKey() {
      return key;
    }

    @Override
    public V getValue() {
      return value;
    }

    @Override
    public V setValue(V value) {
      V old = this.value;
      this.value = value;
      return old;
    }
  }
}
