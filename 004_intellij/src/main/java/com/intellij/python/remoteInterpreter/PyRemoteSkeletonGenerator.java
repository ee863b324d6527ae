/*
 * Generates Python skeletons for an interpreter reached over SSH by running helper scripts on the
 * remote host and bringing the needed sources back into a local folder. The constructor fetches
 * the remote SDK data and credentials once, and every later call reuses them. prepare uploads the
 * helpers and blocks until the upload ends; ordinary process runs then go through
 * runProcessWithOptionalLineOutputListener. downloadSourcesToLocalFolder starts the remote
 * generator in zip mode, streams the file list to its stdin and waits for it to exit, then
 * downloads and unpacks the archive. If any zip step fails, it copies the listed files one by one
 * instead.
 */
package com.intellij.python.remoteInterpreter;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.ListenableFuture;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.configurations.GeneralCommandLine;
import com.intellij.execution.configurations.ParamsGroup;
import com.intellij.execution.process.ProcessEvent;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.process.ProcessListener;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.python.community.helpersLocator.PythonHelpersLocator;
import com.intellij.remote.RemoteCredentials;
import com.intellij.remote.RemoteFile;
import com.intellij.remote.RemoteSdkException;
import com.intellij.remote.RemoteSdkProperties;
import com.intellij.ssh.ConnectionBuilder;
import com.intellij.ssh.RemoteCredentialsUtil;
import com.intellij.ssh.process.CapturingSshProcessHandler;
import com.intellij.ssh.process.SshExecProcess;
import com.intellij.util.ArrayUtil;
import com.intellij.util.io.ZipUtil;
import com.jetbrains.plugins.remotesdk.RemoteSdkSessionUtil;
import com.jetbrains.python.remote.PyRemoteInterpreterUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteProcessHandler;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSocketToLocalHostProvider;
import com.jetbrains.python.remote.PyRemoteSourceItem;
import com.jetbrains.python.sdk.InvalidSdkException;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import com.jetbrains.python.sdk.skeletons.LineWiseProcessOutputListener;

import java.awt.Component;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings("DuplicatedCode")
final class PyRemoteSkeletonGenerator extends PyRemoteSkeletonGeneratorWithRemoteSources {

  /**
   * May be null; it is only handed on to the per-file source download.
   */
  private final @Nullable Component myOwnerComponent;
  private final PyRemoteSdkAdditionalData myRemoteSdkData;
  private final RemoteCredentials myCredentials;

  PyRemoteSkeletonGenerator(@Nullable Project project, @Nullable Component ownerComponent, String skeletonsPath, Sdk sdk) throws ExecutionException {
    super(skeletonsPath, sdk, null, project);

    myOwnerComponent = ownerComponent;
    // Stored so that process runs, helper uploads and downloads all use the same SDK data object.
    myRemoteSdkData = getRemoteSdkAdditionalData();
    try {
      myCredentials = myRemoteSdkData.getRemoteCredentials(project, false);
    }
    catch (InterruptedException e) {
      // Wrapped as unchecked because the constructor declares only ExecutionException.
      throw new RuntimeException("Couldn't get remote credentials", e);
    }
  }

  @Override
  public void prepare() {
    // Blocks on the upload future; a failed upload is only logged, so skeleton generation still
    // goes ahead.
    ListenableFuture<?> future = PyHelpersUpload.uploadAllHelpers(myProject, null, myCredentials, myRemoteSdkData, false);
    try {
      future.get();
    }
    catch (Exception e) {
      LOG.error("Helpers upload failed", e);
    }
  }

  @Override
  protected @NotNull ProcessOutput getProcessOutput(String homePath,
                                                    String @NotNull [] commandLine,
                                                    @Nullable String stdin,
                                                    @Nullable Map<String, String> extraEnv,
                                                    int timeout) throws InvalidSdkException {
    // Same path as the listener variant, but with no line listener attached.
    return runProcessWithOptionalLineOutputListener(homePath, Arrays.asList(commandLine), stdin, null);
  }

  @Override
  protected @NotNull ProcessOutput runProcessWithLineOutputListener(@NotNull String homePath,
                                                                    @NotNull List<String> cmd,
                                                                    @NotNull Map<String, String> env,
                                                                    @Nullable String stdin,
                                                                    int timeout,
                                                                    @NotNull LineWiseProcessOutputListener listener)
    throws ExecutionException, InvalidSdkException {
    return runProcessWithOptionalLineOutputListener(homePath, cmd, stdin, listener);
  }

  private ProcessOutput runProcessWithOptionalLineOutputListener(String homePath,
                                                                 List<String> cmd,
                                                                 String stdin,
                                                                 LineWiseProcessOutputListener listener) throws InvalidSdkException {
    // The command is passed through addUnbuffered with the home path before it is sent to the
    // remote host.
    String[] commandLine = addUnbuffered(homePath, ArrayUtil.toStringArray(cmd));
    try {
      final PyRemotePathMapper pathMapper = createPathMappings(myProject, getRemoteSdkAdditionalData());
      final ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(myCredentials, myProject);
      // The connection is checked before the SSH process handler is built from it.
      RemoteSdkSessionUtil.checkConnection(connectionBuilder, myProject);
      final CapturingSshProcessHandler handler =
        PyRemoteProcessUtil.getProcessHandler(connectionBuilder, myCredentials, myRemoteSdkData, pathMapper, commandLine, null, false);
      if (listener != null) {
        // Attached before runProcess so the listener sees every output line from the start.
        handler.addProcessListener(new LineWiseProcessOutputListener.Adapter(listener));
      }
      if (stdin != null) {
        // Input is queued before runProcess, which runs the process and returns its captured
        // output.
        sendLineToProcessInput(handler, stdin);
      }
      return handler.runProcess();
    }
    catch (ExecutionException e) {
      // Connection or launch failures reach callers as InvalidSdkException, keeping the original
      // as the cause.
      throw new InvalidSdkException(e.getMessage(), e);
    }
  }

  /**
   * Builds a path mapper from the SDK's additional data and starts the command remotely; a
   * RemoteSdkException becomes an InvalidSdkException with a localized message and without the
   * cause.
   */
  private ProcessHandler getProcessHandler(@Nullable Project project, GeneralCommandLine commandLine) throws InvalidSdkException {
    try {
      assert mySdk.getSdkAdditionalData() instanceof PyRemoteSdkAdditionalDataBase;
      final PyRemotePathMapper pathMapper = createPathMappings(project, (PyRemoteSdkAdditionalDataBase)mySdk.getSdkAdditionalData());
      return startRemoteProcessImpl(project, myCredentials, myRemoteSdkData, commandLine, pathMapper);
    }
    catch (RemoteSdkException e) {
      throw new InvalidSdkException(PythonRemoteInterpreterBundle.message("python.remote.skeleton.generator.error.running.sdk"));
    }
  }

  /**
   * Order matters: check the connection, upload helpers, create the socket provider, patch the
   * command line for SSH, point it at the remote interpreter, then start it with a PTY and wrap it
   * in a handler.
   */
  private static PyRemoteProcessHandler startRemoteProcessImpl(@Nullable Project project,
                                                               RemoteCredentials credentials,
                                                               RemoteSdkProperties sdkProperties,
                                                               GeneralCommandLine commandLine,
                                                               PyRemotePathMapper pathMapper) throws RemoteSdkException {
    ConnectionBuilder connectionBuilder = RemoteCredentialsUtil.connectionBuilder(credentials, project);
    RemoteSdkSessionUtil.checkConnection(connectionBuilder, project);
    PyRemoteProcessUtil.uploadAllHelpers(credentials, sdkProperties, project);
    PyRemoteSocketToLocalHostProvider sshRemoteSocketProvider =
      PyRemoteSocketToLocalHostProviderFactory.ssh(connectionBuilder, sdkProperties);
    PySshCommandLineStateUtil.patchCommandLineForSshSession(commandLine, sdkProperties, pathMapper, sshRemoteSocketProvider);
    // Set after patching, so the remote interpreter path replaces the local SDK home path that the
    // command line was created with.
    commandLine.setExePath(sdkProperties.getInterpreterPath());
    SshExecProcess process = RemoteCredentialsUtil.processBuilder(connectionBuilder, commandLine)
      .withAllocatePty(true)
      .start();
    String fullInterpreterPath = RemoteSdkProperties.getFullInterpreterPath(credentials, sdkProperties);
    PyRemoteProcessHandler handler =
      PyRemoteProcessHandler.createProcessHandler(process, fullInterpreterPath, commandLine, pathMapper, sshRemoteSocketProvider);
    // Ties the socket provider's lifetime to the remote process so it is closed when the process
    // ends.
    PyRemoteInterpreterUtil.closeOnProcessTermination(handler, sshRemoteSocketProvider);
    return handler;
  }

  private @NotNull GeneralCommandLine createZipSourcesCommandLine() {
    // Creates an empty Exe Options group followed by a Script group holding the generator3 entry
    // point, the -z flag and the skeletons path.
    final GeneralCommandLine cmd = new GeneralCommandLine(mySdk.getHomePath());
    cmd.getParametersList().addParamsGroup("Exe Options");
    final ParamsGroup group1 = cmd.getParametersList().addParamsGroup("Script");
    group1.addParameters(PythonHelpersLocator.findPathStringInHelpers("generator3/__main__.py"), "-z", getSkeletonsPath());
    return cmd;
  }

  /**
   * Shows progress text, unpacks every archive entry into localPath and logs how many entries the
   * filter was asked about.
   */
  private static void extractSources(File arc, String localPath) throws IOException {
    final ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();
    indicator.setText(PythonRemoteInterpreterBundle.message("ssh.interpreter.skeletons.extracting.contents.indicator.text", arc.getPath()));
    CountingFilenameFilter countingFilenameFilter = new CountingFilenameFilter();
    ZipUtil.extract(arc, new File(localPath), countingFilenameFilter);
    LOG.info("Extracted " + countingFilenameFilter.myCount + " files from skeletons zip");
  }

  /**
   * Writes one line per item to the process stdin: the remote path, a space, then the archive path
   * without its leading slash. For example, path /usr/lib/python3/os.py with arc path /os.py
   * becomes "/usr/lib/python3/os.py os.py". Closing the writer at the end of the try block also
   * closes the process input.
   */
  private static void sendSourcesToCompressList(@NotNull Collection<PyRemoteSourceItem> list, @NotNull ProcessHandler process) {
    final ProgressIndicator indicator = ProgressManager.getInstance().getProgressIndicator();

    try (PrintWriter w = new PrintWriter(process.getProcessInput(), false, StandardCharsets.UTF_8)) {
      for (PyRemoteSourceItem sourceItem : list) {
        indicator.setText(PythonRemoteInterpreterBundle.message("ssh.interpreter.skeletons.compressing.module.indicator.text", sourceItem.getModule()));
        String arcPath = sourceItem.getArcPath();
        arcPath = StringUtil.trimStart(arcPath, "/");
        w.println(sourceItem.getPath() + " " + arcPath);
      }

      // end marker
      w.println("-");
      w.flush();
    }
    catch (Exception e) {
      // Write errors are only logged; the caller still waits for the process to terminate and
      // decides from its exit code.
      LOG.error(e);
    }
  }


  /**
   * Accepts every entry and only counts them for the extraction log message.
   */
  private static class CountingFilenameFilter implements FilenameFilter {
    private int myCount = 0;

    @Override
    public boolean accept(File dir, String name) {
      ++myCount;
      return true;
    }
  }

  @Override
  protected String getRemoteSkeletonsPath() {
    String sdkHomePath = mySdk.getHomePath();
    assert sdkHomePath != null : mySdk;
    // Requires a non-null SDK home path; the path is built from the remote helpers path and that
    // home path, and its RemoteFile form is returned.
    return RemoteFile.createRemoteFile(PythonSdkUtil.getSkeletonsPath(myRemoteSdkData.getHelpersPath(), sdkHomePath)).getPath();
  }

  @Override
  protected void downloadSourcesToLocalFolder(@NotNull String localPath,
                                              @NotNull Collection<PyRemoteSourceItem> sourcesToDownload) throws InvalidSdkException {
    // Starts as false; the termination listener sets it from the exit code, and later failures
    // clear it to force the per-file fallback.
    final Ref<Boolean> zipTransfer = Ref.create(false);
    final Ref<PyRemoteSourceItem> zipSourceItem = Ref.create(null);

    GeneralCommandLine cmd = createZipSourcesCommandLine();
    // Start time used only for the periodic still-compressing log lines.
    final long compressingStartedInNanos = System.nanoTime();
    final ProcessHandler process = getProcessHandler(myProject, cmd);

    // Has no permits at first; processTerminated releases exactly one, which ends the wait loop
    // below.
    final Semaphore semaphore = new Semaphore(0);

    // Collects all process text so it can be logged if compression fails.
    final StringBuilder output = new StringBuilder();
    process.addProcessListener(new ProcessListener() {
      @Override
      public void onTextAvailable(final @NotNull ProcessEvent event, final @NotNull Key outputType) {
        String text = event.getText();
        output.append(text);
        // A chunk such as "OK: /tmp/skel.zip\n" yields remote path "/tmp/skel.zip" with parent
        // "/tmp"; only text chunks that begin with this prefix are recognized.
        if (text.startsWith("OK: ")) {
          text = text.substring(4).trim();
          zipSourceItem.set(new PyRemoteSourceItem(text, new File(text).getParent(), 0));
        }
      }

      @Override
      public void processTerminated(@NotNull final ProcessEvent event) {
        LOG.info("Remote zip process terminated with exit code " + event.getExitCode());
        // Only exit code 0 counts as a successful zip; any other code leads to the fallback.
        if (event.getExitCode() != 0) {
          zipTransfer.set(false);
        }
        else {
          zipTransfer.set(true);
        }
        semaphore.release(1);
      }
    });

    // The listener is registered before startNotify so that neither output nor the termination
    // event is missed.
    process.startNotify();

    LOG.info("Compressing " + sourcesToDownload.size() + " source files");
    // The file list is sent only after the process is started, and it ends with the "-" marker
    // that finishes the input.
    sendSourcesToCompressList(sourcesToDownload, process);

    // Waits up to two seconds before entering the logged wait loop.
    process.waitFor(2000);

    try {
      // Stops once the process is terminated or the permit is taken; each 120-second timeout
      // without a permit logs the elapsed time, so a four-minute run logs twice.
      while (!process.isProcessTerminated() && !semaphore.tryAcquire(120, TimeUnit.SECONDS)) {
        final long durationInMillis = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - compressingStartedInNanos);
        LOG.info("Still compressing source files during " + StringUtil.formatDuration(durationInMillis) + "...");
      }
    }
    catch (InterruptedException e) {
      // An interrupted wait is treated as a failed zip, so the per-file copy runs instead.
      zipTransfer.set(false);
    }

    if (zipTransfer.get()) {
      try {
        final PyRemoteSourceItem remoteZip = zipSourceItem.get();
        // The local archive name comes from the remote path: "/tmp/skel.zip" becomes
        // localPath/skel.zip. If no OK line arrived, the item is null and the resulting exception
        // triggers the fallback.
        String name = new File(remoteZip.getPath()).getName();
        File zipFile = new File(localPath, name);
        // Any earlier archive with the same name is removed before the download.
        FileUtil.delete(zipFile);
        LOG.info("Downloading zipped sources and localSourcesFile: " + remoteZip.getPath());
        transferSources(Lists.newArrayList(remoteZip), localPath);
        LOG.info("Extracting downloaded zipped sources and localSourcesFile: " + zipFile.getPath());
        extractSources(zipFile, localPath);
      }
      catch (Exception e) {
        // Any failure while downloading or extracting falls back to copying each file.
        LOG.warn(e);
        zipTransfer.set(false);
      }
    }
    // The fallback downloads every requested item individually; its errors are logged rather than
    // thrown.
    if (!zipTransfer.get()) {
      LOG.warn("Problems with compressing sources:\n" + output);
      try {
        transferSources(sourcesToDownload, localPath);
      }
      catch (Exception e) {
        LOG.error("Can't copy sources ", e);
      }
    }
  }

  private void transferSources(Collection<PyRemoteSourceItem> sources, String localFolder) throws FileSystemException {
    // Uses the stored project, owner component, credentials and SDK data for each transfer.
    PyHelpersDownload.transferSources(myProject, myOwnerComponent, myCredentials, myRemoteSdkData, sources, localFolder);
  }
}
