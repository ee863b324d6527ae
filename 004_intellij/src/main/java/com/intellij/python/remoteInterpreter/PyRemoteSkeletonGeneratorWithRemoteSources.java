/*
 * Mirrors a remote interpreter's sources and skeletons into local folders.
 * refreshGeneratedSkeletons lists the remote items and splits them by whether their root is a
 * skeletons path. It copies the non-skeleton items with a local prefix and adds their root
 * mappings to the SDK's path mappings, which it commits through a write action before any
 * download. Each group then goes through downloadSources, which keeps only the items that need
 * copying, hands them to the subclass's downloadSourcesToLocalFolder and refreshes the local
 * folder in the VFS.
 */
package com.intellij.python.remoteInterpreter;

import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.intellij.execution.ExecutionException;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.SdkModificator;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.PathMappingSettings;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PyRemoteSourceItem;
import com.jetbrains.python.sdk.InvalidSdkException;
import com.jetbrains.python.sdk.PySdkExtKt;
import com.jetbrains.python.sdk.PythonSdkType;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PyRemoteSkeletonGeneratorWithRemoteSources extends PyRemoteSkeletonGeneratorBase {

  @Nullable protected final Project myProject;
  @NotNull protected final Sdk mySdk;

  protected PyRemoteSkeletonGeneratorWithRemoteSources(@NotNull String skeletonPath,
                                                       @NotNull Sdk sdk,
                                                       @Nullable String currentFolder,
                                                       @Nullable Project project) {
    super(skeletonPath, sdk, currentFolder);
    myProject = project;
    mySdk = sdk;
  }


  /**
   * Casts the SDK's additional data, so the SDK must carry PyRemoteSdkAdditionalData.
   */
  protected PyRemoteSdkAdditionalData getRemoteSdkAdditionalData() {
    return (PyRemoteSdkAdditionalData) mySdk.getSdkAdditionalData();
  }

  public final void refreshGeneratedSkeletons() {
    final long started = System.currentTimeMillis();
    try {
      // The remote skeletons path is passed as the extra sys.path entry for the listing run.
      final List<PyRemoteSourceItem> allSources = listSources(mySdk, Collections.singletonList(getRemoteSkeletonsPath()));
      final String skeletonsLocalPath = getSkeletonsPath();
      final String sourcesLocalPath = PySdkExtKt.getRemoteSourcesLocalPath(mySdk).toString();

      // Non-skeleton items are copied rather than mutated; each copy gets a local prefix from its
      // root folder name. Skeleton roots map to null and are filtered out.
      Collection<PyRemoteSourceItem> sourcesToDownload = FluentIterable
        .from(allSources)
        .transform(sourceItem -> {
          if (!PythonSdkType.isSkeletonsPath(sourceItem.getRootPath())) {
            final PyRemoteSourceItem item = new PyRemoteSourceItem(sourceItem.getPath(), sourceItem.getRootPath(), sourceItem.getSize());
            item.setLocalPrefix(sourceItem.generateRootFolderName());
            return item;
          }
          return null;
        })
        .filter(Predicates.notNull())
        .toList();
      // This is a Guava live filtered view over allSources holding only the items whose root is a
      // skeletons path.
      Collection<PyRemoteSourceItem> skeletonsToDownload = Collections2.filter(allSources,
                                                                               sourceItem -> PythonSdkType.isSkeletonsPath(sourceItem.getRootPath()));

      final PathMappingSettings mappingSettings = getRemoteSdkAdditionalData().getPathMappings();
      // Root mappings must be added before the commit below so that the SDK stores them.
      for (PyRemoteSourceItem item : sourcesToDownload) {
        item.addRootMappingTo(mappingSettings, sourcesLocalPath);
      }

      final SdkModificator sdkModificator = mySdk.getSdkModificator();
      ((PyRemoteSdkAdditionalData)sdkModificator.getSdkAdditionalData()).setPathMappings(mappingSettings);

      final Application application = ApplicationManager.getApplication();
      // invokeAndWait blocks until the commit has run under a write action, so the downloads start
      // with the mappings already saved.
      application.invokeAndWait(() -> application.runWriteAction(() -> sdkModificator.commitChanges()));

      // Sources are downloaded before skeletons; if the first call throws, the skeleton download
      // is skipped.
      downloadSources(sourcesToDownload, sourcesLocalPath);
      downloadSources(skeletonsToDownload, skeletonsLocalPath);
    }
    catch (ExecutionException e) {
      // Execution failures are shown to the user as an error notification and logged, while
      // InvalidSdkException is only logged.
      NotificationGroupManager.getInstance()
        .getNotificationGroup("WSL rsync")
        .createNotification(e.getMessage(), NotificationType.ERROR)
        .setDisplayId("execution.exception")
        .notify(myProject);
      LOG.warn(e);
    }
    catch (InvalidSdkException e) {
      LOG.warn(e);
    }

    // Both handled exceptions fall through to here, so the timing is logged even when the refresh
    // fails.
    final long time = doneIn(started);
    LOG.info("Sources and skeletons are loaded in " + time + " millis.");
  }

  private void downloadSources(@NotNull Collection<PyRemoteSourceItem> allSources, @NotNull String localPath)
    throws InvalidSdkException, ExecutionException {

    // Only items whose shouldCopy returns true for this folder are transferred; if none remain,
    // nothing is downloaded or refreshed.
    Collection<PyRemoteSourceItem> sourcesToDownload = ContainerUtil.filter(allSources, sourceItem -> sourceItem.shouldCopy(localPath));
    if (sourcesToDownload.isEmpty()) return;

    downloadSourcesToLocalFolder(localPath, sourcesToDownload);
    VirtualFile localSourcesFile = LocalFileSystem.getInstance().refreshAndFindFileByPath(localPath);
    // Assumes the local folder exists once the download has completed.
    assert localSourcesFile != null;
    // Requests an asynchronous, recursive refresh so the VFS picks up the new files.
    VfsUtil.markDirtyAndRefresh(true, true, true, localSourcesFile);
  }

  /**
   * Subclasses carry out the actual transfer of the given items into localPath.
   */
  protected abstract void downloadSourcesToLocalFolder(@NotNull String localPath, @NotNull Collection<PyRemoteSourceItem> sourcesToDownload)
    throws InvalidSdkException, ExecutionException;
}
