// Stand-in for the Django plug-in (host, not rebuilt): the settings of a module's Django facet: the project root folder (where manage.py is) and the settings module.
package com.jetbrains.django.facet;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;

import java.nio.file.Files;
import java.nio.file.Path;

public class DjangoFacetConfiguration {
  private String myProjectRootFolder;
  private String mySettingsModule;
  public String getProjectRootFolder() { return myProjectRootFolder; }
  public void setProjectRootFolder(String path) { myProjectRootFolder = path; }
  public VirtualFile getProjectRootFolderFile() { return myProjectRootFolder == null ? null : LocalFileSystem.getInstance().findFileByPath(myProjectRootFolder); }
  public String getSettingsModule() { return mySettingsModule; }
  public void setSettingsModule(String module) { mySettingsModule = module; }
  /** The settings module's file below the project root ("mysite.settings": mysite/settings.py or mysite/settings/__init__.py). */
  public VirtualFile getSettingsFile() {
    if (myProjectRootFolder == null || mySettingsModule == null) return null;
    Path base = Path.of(myProjectRootFolder).resolve(mySettingsModule.replace('.', '/'));
    Path file = Files.isDirectory(base) ? base.resolve("__init__.py") : base.resolveSibling(base.getFileName() + ".py");
    return LocalFileSystem.getInstance().findFileByNioFile(file);
  }
}
