/*
 * Reads and writes the Java resource roots of a module's content entries, keyed by content entry
 * URL, so the Python resource-roots editing can keep them. The read side gathers resource folder
 * URLs per content entry, and the write side puts them back into a modifiable root model later on
 * the event thread, then commits it. Both removeRoot overrides call the base behaviour and then,
 * also deferred, drop the matching source folder from the given model.
 */
package com.intellij.python.plugin.java;

import com.intellij.ide.SaveAndSyncHandler;
import com.intellij.ide.projectView.actions.MarkRootsManager;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.RootsChangeRescanningInfo;
import com.intellij.openapi.roots.ContentEntry;
import com.intellij.openapi.roots.ModifiableRootModel;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.SourceFolder;
import com.intellij.openapi.roots.ex.ProjectRootManagerEx;
import com.intellij.openapi.util.EmptyRunnable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.pointers.VirtualFilePointer;
import com.intellij.util.SmartList;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.python.module.PyContentEntriesEditor;
import com.jetbrains.python.resourceRoots.ResourceRootProvider;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.jps.model.java.JavaResourceRootType;

final class PyPluginResourceRootProvider extends ResourceRootProvider {
  /**
   * Maps each content entry URL to the URLs of its resource folders; entries with no resource
   * folder are left out, so a module without any yields an empty map.
   */
  protected @NotNull MultiMap<String, String> getResourceRoots(@NotNull Module module) {
    MultiMap<String, String> result = new MultiMap<>();
    ContentEntry[] contentEntries = ModuleRootManager.getInstance(module).getContentEntries();
    for (ContentEntry contentEntry : contentEntries) {
      final List<String> resourceRoots = new SmartList<>();
      final List<SourceFolder> sourceFolders = contentEntry.getSourceFolders(JavaResourceRootType.RESOURCE);
      for (SourceFolder sourceFolder : sourceFolders) {
        resourceRoots.add(sourceFolder.getUrl());
      }
      if (!resourceRoots.isEmpty()) {
        result.put(contentEntry.getUrl(), resourceRoots);
      }
    }
    return result;
  }

  protected void setResourceRoots(MultiMap<String, String> result, @NotNull Module module) {
    // All changes run later on the event thread, so callers get back before the model is touched.
    ApplicationManager.getApplication().invokeLater(() -> {
      ModuleRootManager moduleRootManager = ModuleRootManager.getInstance(module);
      ModifiableRootModel model = moduleRootManager.getModifiableModel();
      for (String url : result.keySet()) {
        ContentEntry contentEntry = findContentEntry(url, model);
        // Stored URLs whose content entry no longer exists in the model are skipped silently.
        if (contentEntry == null) continue;
        Collection<String> roots = result.get(url);
        for (String root : roots) {
          // Only the first folder with the same URL is removed, so a folder already marked with
          // another root type becomes a resource root instead of being duplicated.
          for (SourceFolder sourceFolder : contentEntry.getSourceFolders()) {
            if (sourceFolder.getUrl().equals(root)) {
              contentEntry.removeSourceFolder(sourceFolder);
              break;
            }
          }
          contentEntry.addSourceFolder(root, JavaResourceRootType.RESOURCE);
        }
      }
      // Commit, save scheduling and the roots-changed event run in one write action; the event
      // asks for no rescan.
      ApplicationManager.getApplication().runWriteAction(() -> {
        model.commit();
        // The model is disposed only if it is still writable after the commit.
        if (model.isWritable()) {
          model.dispose();
        }
        SaveAndSyncHandler.getInstance().scheduleProjectSave(module.getProject());
        ProjectRootManagerEx.getInstanceEx(module.getProject()).makeRootsChange(EmptyRunnable.INSTANCE, RootsChangeRescanningInfo.NO_RESCAN_NEEDED);
      });
    });
  }

  @Nullable
  private static ContentEntry findContentEntry(String url, @NotNull ModifiableRootModel model) {
    for (ContentEntry contentEntry : model.getContentEntries()) {
      if (Objects.equals(url, contentEntry.getUrl())) {
        return contentEntry;
      }
    }
    return null;
  }

  @Override
  protected void removeRoot(@NotNull VirtualFile selectedFile, @NotNull PyContentEntriesEditor editor, @NotNull ModifiableRootModel model) {
    super.removeRoot(selectedFile, editor, model);
    removeFromModel(selectedFile, model);
  }

  private static void removeFromModel(@NotNull VirtualFile selectedFile, @NotNull ModifiableRootModel model) {
    ApplicationManager.getApplication().invokeLater(() -> {
      // A file outside every content entry of the model leaves the model unchanged.
      ContentEntry contentEntry = MarkRootsManager.findContentEntry(model, selectedFile);
      if (contentEntry == null) return;
      for (SourceFolder sourceFolder : contentEntry.getSourceFolders()) {
        // The match is by exact URL, so only a folder rooted at the file itself is removed, not
        // one that merely contains it.
        if (sourceFolder.getUrl().equals(selectedFile.getUrl())) {
          contentEntry.removeSourceFolder(sourceFolder);
          break;
        }
      }
    });
  }

  @Override
  public void removeRoot(ContentEntry contentEntry, @NotNull VirtualFilePointer root, ModifiableRootModel model) {
    super.removeRoot(contentEntry, root, model);
    VirtualFile file = root.getFile();
    // A pointer whose file no longer resolves gets only the base removal.
    if (file != null) {
      removeFromModel(file, model);
    }
  }
}
