/*
 * Opens a docked content as an image figure when the content's key is an ImageVirtualFile, and
 * binds that figure to the factory's project. createFigure casts the key without checking it, so
 * callers check isApplicable first.
 */
package com.intellij.python.scientific.figures.image;

import com.intellij.openapi.project.Project;
import com.intellij.python.scientific.figures.DockableContentFigureFactory;
import com.intellij.python.scientific.figures.Figure;
import com.intellij.ui.docking.DockableContent;

import org.jetbrains.annotations.NotNull;

public class ImageDockableContentFigureFactory implements DockableContentFigureFactory {

  private final Project myProject;

  public ImageDockableContentFigureFactory(Project project) {
    myProject = project;
  }

  @Override
  public boolean isApplicable(DockableContent content) {
    return content.getKey() instanceof ImageVirtualFile;
  }

  @NotNull
  @Override
  public Figure createFigure(DockableContent content) {
    return new ImageFigure((ImageVirtualFile)content.getKey(), myProject, null);
  }
}
