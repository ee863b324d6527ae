/*
 * Runs the remote skeleton generator and parses its output for remote Python interpreters,
 * building on the legacy local generator. listSources runs the generator with extra sys.path
 * entries and turns its tab-separated stdout into source items. runGeneration optionally passes
 * the local skeletons state file to the remote side, then records the module origins of the
 * results in myListedBinaries, which exists answers from. Because of this, exists reflects only
 * the most recent successful runGeneration. createPathMappings builds the local-to-remote path
 * mapper, and it adds a skeletons mapping only when a subclass supplies a remote skeletons path.
 */
package com.intellij.python.remoteInterpreter;

import com.google.common.collect.Lists;
import com.intellij.execution.ExecutionException;
import com.intellij.execution.process.ProcessOutput;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.io.StreamUtil;
import com.intellij.util.ArrayUtilRt;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.remote.PyRemotePathMapper;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalDataBase;
import com.jetbrains.python.remote.PyRemoteSourceItem;
import com.jetbrains.python.remote.PythonRemoteInterpreterManager;
import com.jetbrains.python.run.PythonCommandLineState;
import com.jetbrains.python.sdk.InvalidSdkException;
import com.jetbrains.python.sdk.skeleton.PySkeletonHeader;
import com.jetbrains.python.sdk.skeletons.PyLegacySkeletonGenerator;
import com.jetbrains.python.sdk.skeletons.PySkeletonGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PyRemoteSkeletonGeneratorBase extends PyLegacySkeletonGenerator {

  /**
   * Non-built-in module origins from the last generation run; it is rebuilt on each successful
   * runGeneration.
   */
  protected HashSet<String> myListedBinaries = new HashSet<>();

  public PyRemoteSkeletonGeneratorBase(@NotNull String skeletonPath, @NotNull final Sdk pySdk, @Nullable String currentFolder) {
    super(skeletonPath, pySdk, currentFolder);
  }

  /**
   * Returns milliseconds elapsed since the given currentTimeMillis timestamp, used for timing log
   * lines.
   */
  protected static long doneIn(long started) {
    return System.currentTimeMillis() - started;
  }

  @NotNull
  protected List<PyRemoteSourceItem> listSources(@NotNull final Sdk sdk, @NotNull final List<String> extraSysPathEntries)
    throws InvalidSdkException, ExecutionException {

    String homePath = sdk.getHomePath();
    long startTime = System.currentTimeMillis();
    // The SDK's own added paths come first, followed by the caller's extra entries.
    final List<String> pathList = ContainerUtil.concat(PythonCommandLineState.getAddedPaths(sdk), extraSysPathEntries);
    // The timeout is 4 * 60 * 1000 = 240000 ms, which is four minutes.
    ProcessOutput process = commandBuilder()
      .extraSysPath(pathList)
      .extraArgs(new String[]{"-v", "-S"})
      .timeout(4 * 60 * 1000)
      .runProcess();

    LOG.info("Retrieving binary module list took " + doneIn(startTime) + " ms");

    List<String> lines = process.getStdoutLines();
    // Empty stdout is treated as a broken SDK rather than an empty module list.
    if (lines.isEmpty()) {
      throw new InvalidSdkException(PythonRemoteInterpreterBundle.message("python.remote.skeleton.generator.empty.output",
                                                                          "generator3/__main__.py",
                                                                          homePath));
    }
    Iterator<String> iter = lines.iterator();
    // The first line is the version header; it is consumed so the loop starts at data lines, and
    // the parsed value is not kept.
    PySkeletonHeader.fromVersionString(iter.next().trim());

    List<PyRemoteSourceItem> result = new ArrayList<>();
    boolean end = false;
    while (iter.hasNext()) {
      String line = iter.next();
      line = line.trim();
      if ("END".equals(line)) {
        end = true;
        break;
      }

      try {
        // Given "a.so\t/usr/lib\t12", this yields path "a.so", root "/usr/lib" and size 12. If the
        // size field is missing or not a number, the inner catch sets size to 0. If the root field
        // is missing, the outer catch logs the line and skips it.
        String[] strs = line.split("\t");
        String path = strs[0];
        String rootPath = strs[1];
        int size;
        try {
          size = Integer.parseInt(strs[2]);
        }
        catch (Exception e) {
          size = 0;
        }

        PyRemoteSourceItem e = new PyRemoteSourceItem(path, rootPath, size);
        result.add(e);

      }
      catch (Exception e) {
        LOG.error("Error parsing output: " + line, e);
      }
    }
    // Without an END line, the error is only logged and the items parsed so far are still
    // returned.
    if (!end) {
      LOG.error("Skeletons generator: list_sources: no END of output");

    }
    return result;
  }

  @NotNull
  @Override
  protected List<GenerationResult> runGeneration(@NotNull Builder builder, @Nullable ProgressIndicator indicator)
    throws InvalidSdkException, ExecutionException {
    // This runs only when a subclass provides a remote skeletons path.
    if (hasIndependentRemoteSkeletonsDirectory()) {
      File stateMarkerFile = new File(getSkeletonsPath(), ".state.json");
      try (Reader reader = new InputStreamReader(new FileInputStream(stateMarkerFile), StandardCharsets.UTF_8)) {
        LOG.debug("Sending skeletons state file to the remote generator: " + stateMarkerFile.getPath());
        String skeletonsState = StreamUtil.readText(reader);
        // The "-" value makes the generator read the state JSON from stdin, which is filled on the
        // next line.
        builder.extraArgs("--state-file", "-");
        builder.stdin(skeletonsState);
      }
      catch (FileNotFoundException __) {
        // When there is no local state file yet, the generator is asked to create one instead.
        builder.extraArgs("--init-state-file");
      }
      catch (IOException e) {
        // Other read errors are only logged, and generation goes on with no state arguments.
        LOG.warn(e);
      }
    }
    List<GenerationResult> results = super.runGeneration(builder, indicator);
    // The set is cleared only after super.runGeneration returns, so if that call throws, the
    // previous run's entries stay.
    myListedBinaries.clear();
    results.stream()
      .map(GenerationResult::getModuleOrigin)
      .filter(origin -> !"(built-in)".equals(origin))
      .forEach(path -> myListedBinaries.add(path));
    return results;
  }

  /**
   * By default getRemoteSkeletonsPath returns null, so this is false unless a subclass overrides
   * it.
   */
  protected boolean hasIndependentRemoteSkeletonsDirectory() {
    return getRemoteSkeletonsPath() != null;
  }

  @Nullable
  protected String getRemoteSkeletonsPath() {
    return null;
  }

  /**
   * Checks whether a name is among the module origins listed by the last generation run.
   *
   * @param name
   * @return true if file by given name is known to exist in generated skeletons dir.
   */
  public boolean exists(@NotNull String name) {
    // Uses an exact string match against the recorded origins, and returns false before any run.
    return myListedBinaries.contains(name);
  }

  @NotNull
  protected PyRemotePathMapper createPathMappings(@Nullable Project project, @NotNull PyRemoteSdkAdditionalDataBase remoteSdkAdditionalData) {
    PyRemotePathMapper pathMapper = new PyRemotePathMapper();
    PythonRemoteInterpreterManager.addHelpersMapping(remoteSdkAdditionalData, pathMapper);
    String skeletonsPath = getRemoteSkeletonsPath();
    if (skeletonsPath != null) {
      // Maps the local skeletons folder to the remote one under the SKELETONS mapping type.
      pathMapper.addMapping(getSkeletonsPath(), skeletonsPath, PyRemotePathMapper.PyPathMappingType.SKELETONS);
    }
    return PythonRemoteInterpreterManager.appendBasicMappings(project,
                                                              pathMapper,
                                                              remoteSdkAdditionalData);
  }

  /**
   * Inserts "-u" right after the first element, so ["python", "x.py"] becomes ["python", "-u",
   * "x.py"]. An empty command only triggers a warning and comes back empty.
   */
  public static String[] addUnbuffered(String homePath, String[] commandLine) {
    List<String> cmd = Lists.newArrayList(commandLine);
    if (cmd.isEmpty()) {
      LOG.warn("Command line is empty for getProcessOutput");
    }
    else {
      cmd.add(1, "-u");
    }
    commandLine = ArrayUtilRt.toStringArray(cmd);
    return commandLine;
  }
}
