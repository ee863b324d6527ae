/*
 * Registers the SQLAlchemy model diagram with the diagram framework under a fixed ID. It keeps one
 * element manager, one VFS resolver and one category manager for its whole lifetime. Each
 * createDataModel call returns a new AlchemyDiagramModel, which finds this provider again through
 * getInstance.
 */
package com.intellij.python.uml.sqlalchemy;

import com.intellij.diagram.BaseDiagramProvider;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramElementManager;
import com.intellij.diagram.DiagramNodeContentManager;
import com.intellij.diagram.DiagramPresentationModel;
import com.intellij.diagram.DiagramProvider;
import com.intellij.diagram.DiagramVfsResolver;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.python.uml.ERUmlCategoryManager;
import com.intellij.python.uml.ERUmlVfsResolver;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.psi.PyClass;

import org.intellij.lang.annotations.Pattern;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AlchemyUmlDiagramProvider extends BaseDiagramProvider<PyClass> {
  private final static String ID = "AlchemyModelDependency";
  private final AlchemyUmlElementManager myUmlElementManager = new AlchemyUmlElementManager();
  private final ERUmlVfsResolver myVfsResolver = new ERUmlVfsResolver();
  private final ERUmlCategoryManager myCategoryManager = new ERUmlCategoryManager();

  /**
   * Looks the provider up by its ID, so this returns null when no provider is registered under
   * AlchemyModelDependency.
   */
  public static @Nullable DiagramProvider<PyClass> getInstance() {
    return DiagramProvider.findByID(ID);
  }

  /**
   * The ID may contain only letters, digits, underscores and hyphens, and AlchemyModelDependency
   * meets that rule.
   */
  @Pattern("[a-zA-Z0-9_-]*")
  @Override
  public @NotNull String getID() {
    return ID;
  }

  @Override
  public @NotNull DiagramElementManager<PyClass> getElementManager() {
    return myUmlElementManager;
  }

  @Override
  public @NotNull DiagramVfsResolver<PyClass> getVfsResolver() {
    return myVfsResolver;
  }

  @Override
  public @NotNull String getPresentableName() {
    return PythonProBundle.message("python.sqlalchemy.model.dependency.diagram");
  }

  @Override
  public @NotNull DiagramDataModel<PyClass> createDataModel(@NotNull Project project,
                                                            @Nullable PyClass element,
                                                            @Nullable VirtualFile file,
                                                            @NotNull DiagramPresentationModel presentationModel) {
    // The file and presentation model are ignored, and the model is built from the project and the
    // selected class alone.
    return new AlchemyDiagramModel(project, element);
  }

  /**
   * This returns the shared category manager, while createNodeContentManager below builds a fresh
   * one on each call.
   */
  @Override
  public @NotNull DiagramNodeContentManager getNodeContentManager() {
    return myCategoryManager;
  }

  @Override
  public @NotNull DiagramNodeContentManager createNodeContentManager() {
    return new ERUmlCategoryManager();
  }
}
