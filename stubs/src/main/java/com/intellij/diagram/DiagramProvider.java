// Stand-in for the diagrams plug-in (host, not rebuilt): diagram kinds, registered as extension com.intellij.diagram.Provider and found by id.
package com.intellij.diagram;

import com.intellij.diagram.extras.DiagramExtras;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class DiagramProvider<T> {
  public static final ExtensionPointName<DiagramProvider<?>> DIAGRAM_PROVIDER = ExtensionPointName.create("com.intellij.diagram.Provider");
  public abstract String getID();
  public abstract DiagramElementManager<T> getElementManager();
  public abstract DiagramVfsResolver<T> getVfsResolver();
  public abstract String getPresentableName();
  public abstract DiagramDataModel<T> createDataModel(Project project, T element, VirtualFile file, DiagramPresentationModel presentationModel);
  public abstract DiagramNodeContentManager getNodeContentManager();
  public DiagramNodeContentManager createNodeContentManager() { return getNodeContentManager(); }
  public DiagramExtras<T> getExtras() { return new DiagramExtras<>(); }

  @SuppressWarnings("unchecked")
  public static <T> DiagramProvider<T> findByID(String id) {
    for (DiagramProvider<?> p : DIAGRAM_PROVIDER.getExtensionList()) if (p.getID().equals(id)) return (DiagramProvider<T>)p;
    return null;
  }
  public static DiagramProvider<?>[] getProviders() { return DIAGRAM_PROVIDER.getExtensionList().toArray(new DiagramProvider<?>[0]); }
}
