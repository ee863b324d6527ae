/*
 * Uploads the Python helper directories to a remote host over SSH and clears a stale remote copy
 * first. uploadAllHelpers queues work on a static single-thread executor and keeps, per SSH
 * session key, the future of the upload in progress, so a second request for the same host runs
 * only after the first finishes. Before each such upload, the remote helpers directory is deleted
 * when its build.txt differs from the running IDE build. uploadHelpersSync uploads a chosen set of
 * files with archive copying off and blocks until done. A single exclusion list feeds both the
 * excluded-paths list and the file filter, and SSH upload errors become warning notifications.
 */
package com.intellij.python.remoteInterpreter;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.JdkFutureAdapters;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationGroup;
import com.intellij.notification.NotificationGroupManager;
import com.intellij.notification.NotificationType;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.python.community.helpersLocator.PythonHelpersLocator;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.RemoteFileObject;
import com.intellij.ssh.SshException;
import com.intellij.ssh.SshSessionKey;
import com.intellij.ssh.channels.SftpChannel;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.remotesdk.RemoteUpload;
import com.jetbrains.plugins.remotesdk.transport.SshConnectionServiceUtil;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

public class PyHelpersUpload extends RemoteUpload {
  private static final Logger LOG = Logger.getInstance(PyHelpersUpload.class);
  /*
   Serializes the start of helper transfers, e.g. when two different interpreters are added at the same time.
   */
  private static final Object myAsyncTransferLock = new Object();
  /*
    Map of already running helpers upload. Used for helper upload reuse, when several interpreters
    are added on the one host.
  */
  private static final ConcurrentMap<SshSessionKey, ListenableFuture<?>> myHelpersTransferSessionMap = Maps.newConcurrentMap();
  /**
   * One thread means transfer tasks, the chained follow-ups and the map-cleanup listeners all run
   * one after another in submission order.
   */
  private static final ListeningExecutorService ourExecutorService = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(1));
  private static final NotificationGroup NOTIFICATION_GROUP =
    NotificationGroupManager.getInstance().getNotificationGroup("PyCharm Helpers Upload");

  /**
   * Appended to the remote helpers path to locate the build marker read by removeHelpersIfNeeded.
   */
  private static final String BUILD_FILE_PATH = "/build.txt";

  private PyHelpersUpload(@Nullable final Project project,
                          @Nullable final Component ownerComponent,
                          final RemoteCredentials credentials,
                          final boolean isModal,
                          final Collection<String> helpersPaths,
                          final String remote) {
    super(credentials, project, ownerComponent, PythonRemoteInterpreterBundle.message("pycharm.helpers.upload.progress.title"), false,
          isModal, helpersPaths, remote);
  }

  public static synchronized ListenableFuture<?> uploadAllHelpers(@Nullable final Project project,
                                                                  @Nullable final Component ownerComponent,
                                                                  @NotNull final RemoteCredentials credentials,
                                                                  @NotNull final RemoteSdkProperties sdkProperties,
                                                                  boolean uploadOnSnapshot) {
    final List<String> helpersRoots = ContainerUtil.map(PythonHelpersLocator.getHelpersRoots(), path -> path.toString());

    synchronized (myAsyncTransferLock) {
      SshSessionKey key = SshConnectionServiceUtil.remoteCredentialsToSessionKey(credentials);

      // The upload task is constructed on the event dispatch thread, and the caller waits until it
      // exists.
      final PyHelpersUpload task = (PyHelpersUpload)UIUtil.invokeAndWaitIfNeeded(
        (Computable)() -> new PyHelpersUpload(project, ownerComponent, credentials, false, helpersRoots, sdkProperties.getHelpersPath()));
      task.setUploadOnSnapshot(uploadOnSnapshot);

      // Runs on the executor thread: clean stale helpers, start the upload, publish its future
      // under the session key, then block on f.get() so the executor's result completes only with
      // the upload and rethrows its failure.
      Callable<?> transferTask = () -> {
        removeHelpersIfNeeded(credentials, sdkProperties);
        ListenableFuture<?> f = JdkFutureAdapters.listenInPoolThread(task.upload());
        f.addListener(() -> myHelpersTransferSessionMap.remove(key), ourExecutorService);
        myHelpersTransferSessionMap.put(key, f);
        // The removal listener is registered before the put, so if the upload already finished it
        // may have fired first; this check removes the entry that the put would otherwise leave
        // behind.
        if (f.isDone()) {
          myHelpersTransferSessionMap.remove(key);
        }
        return f.get();
      };

      // With an upload already recorded for this host, the new transfer is chained after it.
      // Futures.transform calls the function only when the earlier future succeeds, so if that
      // upload fails the returned future fails too and this transfer never runs.
      ListenableFuture<?> future = myHelpersTransferSessionMap.get(key);
      return future != null ? Futures.transform(future, input -> {
        try {
          return transferTask.call();
        }
        catch (Exception e) {
          LOG.error("Error from future", e);
          return false;
        }
      }, ourExecutorService) : ourExecutorService.submit(transferTask);
    }
  }

  /**
   * Blocks the caller until the upload ends; any failure is only logged, not thrown.
   */
  public static void uploadHelpersSync(@Nullable final Project project,
                                       @NotNull final RemoteCredentials credentials,
                                       @NotNull final RemoteSdkProperties sdkProperties,
                                       final @NotNull Set<String> filesToUpload) {
    final PyHelpersUpload task =
      new PyHelpersUpload(project, null, credentials, true, filesToUpload, sdkProperties.getHelpersPath()) {
        @Override
        protected boolean helpersArchiveCopyEnabled() {
          return false;
        }
      };
    final Path root = PythonHelpersLocator.getCommunityHelpersRoot();
    // Keys are the given file paths and values their paths relative to the community helpers root;
    // a null entry fails at requireNonNull before any upload starts.
    final Map<String, String> map =
      Maps.toMap(filesToUpload, p -> FileUtil.getRelativePath(root.toFile(), new File(Objects.requireNonNull(p))));
    task.setRelativePathsMap(map);
    ListenableFuture<?> future = JdkFutureAdapters.listenInPoolThread(task.upload());
    try {
      future.get();
    }
    catch (Exception e) {
      LOG.error("Helpers upload failed", e);
    }
  }

  /**
   * The bulk helper upload keeps archive copying on; uploadHelpersSync's subclass turns it off.
   */
  @Override
  protected boolean helpersArchiveCopyEnabled() {
    return true;
  }

  @NotNull
  @Override
  protected List<ExcludedPath> getExcludedHelpersPaths(@NotNull Collection<String> helpersPaths) {
    // Each exclusion name is resolved under every helpers root and kept only if it exists on disk.
    // For example root /h with "pydev/tox.ini" yields /h/pydev/tox.ini when that file is present,
    // marked with true.
    Set<String> pathsToExclude = getPathsToExclude();
    List<ExcludedPath> result = new ArrayList<>();
    for (String helpersPath : helpersPaths) {
      for (String pathToExclude : pathsToExclude) {
        final File excluded = new File(helpersPath, pathToExclude);
        if (excluded.exists()) {
          result.add(new ExcludedPath(excluded.getPath(), true));
        }
      }
    }
    return result;
  }

  @NotNull
  private static Set<String> getPathsToExclude() {
    // Names are relative to a helpers root; the pydev entries point inside that subdirectory.
    return Set.of("docutils", "epydoc", "process",
                  "pydev/pydev_test_pydevd_reload", "pydev/pydev_tests",
                  "pydev/pydev_tests_mainloop", "pydev/pydev_tests_python",
                  "pydev/pydev_tests_runfiles", "pydev/pytest.ini",
                  "pydev/third_party", "pydev/tox.ini",
                  "tools", "MathJax",
                  "py2only", "py3only",
                  "typeshed", "tests");
  }

  @NotNull
  @Override
  protected Predicate<String> createFileFilter() {
    final Set<String> pathsToExclude = getPathsToExclude();
    // Paths are compared whole against the exclusion set, so "docutils" is rejected while
    // "docutils/x.py" passes this test. Null paths and names ending in .pyc, .class or conftest.py
    // are also rejected.
    return path -> {
      if (path != null &&
          !pathsToExclude.contains(path) &&
          !path.endsWith(".pyc") &&
          !path.endsWith(".class") &&
          !path.endsWith("conftest.py")) {
        return true;
      }
      return false;
    };
  }

  @Override
  protected void onUploadError(@NotNull SshException e) {
    // The exception's localized message becomes the notification body, shown as a warning to this
    // task's project.
    final @NlsSafe String details = e.getLocalizedMessage();
    Notification notification = NOTIFICATION_GROUP.createNotification(PythonRemoteInterpreterBundle.message("upload.helpers.error.text"),
                                                                      details, NotificationType.WARNING);
    notification.setDisplayId("could.not.upload.helpers.for.remote.interpreter");
    notification.notify(getProject());
  }

  private static void removeHelpersIfNeeded(RemoteCredentials credentials, RemoteSdkProperties sdkProperties) {
    // The local build string is compared with the trimmed UTF-8 content of the remote build.txt.
    final String localVersion = ApplicationInfo.getInstance().getBuild().asString();
    try (SftpChannel connection = RemoteCredentialsUtil.connectionBuilder(credentials).openSftpChannel()) {
      RemoteFileObject buildFile = connection.file(sdkProperties.getHelpersPath() + BUILD_FILE_PATH);
      String remoteVersion = null;
      try (InputStream inputStream = buildFile.inputStream()) {
        remoteVersion = new String(inputStream.readAllBytes(), StandardCharsets.UTF_8).trim();
      }
      catch (IOException e) {
        LOG.warn("Failed to get remote version from build.txt");
      }
      // Any mismatch, older or newer, deletes the whole remote helpers directory so the upload
      // starts from empty.
      if (remoteVersion != null && !remoteVersion.equals(localVersion)) {
        deleteRemoteDir(connection.file(sdkProperties.getHelpersPath()));
      }
    }
    catch (SshException e) {
      LOG.warn("Failed to remove pycharm helpers directory from remote interpreter");
    }
  }

  /**
   * Tries a direct rm first; only when that reports failure does it descend into the children
   * depth-first and then retry, ignoring the result of the retry.
   */
  private static void deleteRemoteDir(RemoteFileObject remoteFileObject) {
    if (!remoteFileObject.rm()) {
      List<RemoteFileObject> children = remoteFileObject.list();
      for (RemoteFileObject file : children) {
        deleteRemoteDir(file);
      }
      remoteFileObject.rm();
    }
  }

  @TestOnly
  public static synchronized void shutDownService() {
    // After shutdownNow the static executor stays shut for the JVM's lifetime, and later
    // uploadAllHelpers calls will have their submissions rejected. Waiting is capped at 20
    // seconds.
    ourExecutorService.shutdownNow();
    try {
      ourExecutorService.awaitTermination(20, TimeUnit.SECONDS);
    }
    catch (InterruptedException e) {
      LOG.warn("Failed to stop threads", e);
    }
  }
}
