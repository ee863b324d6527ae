/*
 * Registers Python class diagrams under the ID "Python" and supplies the element manager, VFS
 * resolver, node content manager and extras, each created once per provider. createDataModel
 * ignores the file and the presentation model and builds a PyDiagramModel from the chosen class.
 * getInstance looks the provider up by ID, which is how PyDiagramModel and PyDiagramNode reach it;
 * it returns null if no provider with that ID is found.
 */
package com.intellij.python.uml.python;

import com.intellij.diagram.BaseDiagramProvider;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramElementManager;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.psi.PyClass;

import org.intellij.lang.annotations.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PyDiagramProvider extends BaseDiagramProvider<PyClass> {

  private static final String ID = "Python";
  private final PyUmlVfsResolver myVfsResolver = new PyUmlVfsResolver();
  private final PyUmlElementManager myElementManager = new PyUmlElementManager();
  private final PyUmlCategoryManager myCategoryManager = new PyUmlCategoryManager();
  private final PyUmlExtras myExtras = new PyUmlExtras();

  /**
   * The annotation restricts IDs to letters, digits, underscores and hyphens, which "Python"
   * satisfies.
   */
  @Pattern("[a-zA-Z0-9_-]*")
  @Override
  public @NotNull String getID() {
    return ID;
  }

  @Override
  public @NotNull DiagramElementManager<PyClass> getElementManager() {
    return myElementManager;
  }

  @Override
  public @NotNull DiagramVfsResolver<PyClass> getVfsResolver() {
    return myVfsResolver;
  }

  @Override
  public @NotNull String getPresentableName() {
    return PythonProBundle.message("python.class.diagram");
  }

  @Override
  public @NotNull DiagramDataModel<PyClass> createDataModel(final @NotNull Project project,
                                                            @Nullable PyClass element,
                                                            @Nullable VirtualFile file,
                                                            final @NotNull DiagramPresentationModel presentationModel) {
    return new PyDiagramModel(project, element);
  }

  @Override
  public @NotNull DiagramNodeContentManager getNodeContentManager() {
    return myCategoryManager;
  }

  @Override
  public @NotNull DiagramNodeContentManager createNodeContentManager() {
    return new PyUmlCategoryManager();
  }

  public static @Nullable DiagramProvider<PyClass> getInstance() {
    return findByID(ID);
  }


  @Override
  public @NotNull DiagramExtras<PyClass> getExtras() {
    return myExtras;
  }
}
