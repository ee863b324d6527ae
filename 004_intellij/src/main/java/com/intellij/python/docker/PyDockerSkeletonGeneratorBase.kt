/*
 * Copies remote Python sources and generated skeletons out of Docker into local directories for a
 * remote SDK. Subclasses supply the Docker runtime, create the skeletons volume and perform each
 * copy, while this base class orders the steps. prepareSkeletonsVolume must run before
 * refreshGeneratedSkeletons. The refresh records path mappings for each source root in the SDK,
 * downloads every root and then the skeleton output, and finally tries to remove the cached
 * volume.
 */
package com.intellij.python.docker

import com.intellij.docker.remote.run.common.PathsBuilder
import com.intellij.docker.remote.run.common.VolumesBuilder
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.docker.utils.RemoteDockerRuntimeUtil
import com.intellij.execution.ExecutionException
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.util.io.FileUtil
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.python.remoteInterpreter.PyRemoteSkeletonGeneratorBase
import com.intellij.remote.ExceptionFix
import com.intellij.remote.RemoteSdkException
import com.intellij.remoteServer.util.ServerRuntimeException
import com.intellij.util.ExceptionUtil
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.sdk.InvalidSdkException
import com.jetbrains.python.sdk.getRemoteSourcesLocalPath
import java.io.File
import java.io.IOException
import kotlin.jvm.JvmStatic
import org.jetbrains.annotations.Contract

private typealias VolumeName = String

abstract class PyDockerSkeletonGeneratorBase(protected val project: Project?,
                                             skeletonsPath: String,
                                             protected val sdk: Sdk)

  : PyRemoteSkeletonGeneratorBase(skeletonsPath, sdk, null) {

  companion object {
    internal const val ROOT_USER = "root"
    internal const val SKELETONS_CONTAINER_PATH = "/opt/pycharm/skeletons"
    internal const val SKELETONS_OUTPUT_CONTAINER_PATH = "$SKELETONS_CONTAINER_PATH/output"
    internal const val BIN_TRUE_CMD = "/bin/true"

    /**
     * Never returns normally. A failure whose cause chain contains an ExceptionFix is rethrown as
     * an InvalidSdkException, reusing it if it already is one. Any other failure is wrapped in
     * RegenerateSkeletonsException inside a new InvalidSdkException.
     */
    @Contract("_ -> fail")
    @JvmStatic
    @Throws(InvalidSdkException::class)
    fun propagateRecoverableException(e: Exception): InvalidSdkException {
      if (ExceptionUtil.causedBy(e, ExceptionFix::class.java)) {
        when (e) {
          is InvalidSdkException -> throw e
          else -> throw InvalidSdkException(e.message, e)
        }
      }
      else {
        throw InvalidSdkException(e.message, RegenerateSkeletonsException(e.message, e))
      }
    }

    /**
     * Refreshes the local view of the output directory recursively and asynchronously; a path that
     * cannot be found is ignored.
     */
    private fun refreshDownloadedSources(localPath: String) {
      val outputDir = LocalFileSystem.getInstance().refreshAndFindFileByPath(localPath)
      outputDir?.refresh(true, true)
    }
  }

  /**
   * Null until prepareSkeletonsVolume sets it; removeSkeletonsVolume acts only when it is set.
   */
  private var skeletonsVolumeName: VolumeName? = null

  /**
   * Casts on each access, so SDK data of another type fails with ClassCastException.
   */
  protected val remoteSdkAdditionalData: PyRemoteSdkAdditionalData
    get() = sdk.sdkAdditionalData as PyRemoteSdkAdditionalData

  override fun getRemoteSkeletonsPath() = SKELETONS_OUTPUT_CONTAINER_PATH

  fun refreshGeneratedSkeletons() {
    val started = System.currentTimeMillis()
    try {
      val sourcesOutputDir = sdk.getRemoteSourcesLocalPath().toString()
      val sourcesToDownload = listSources(sdk, emptyList())

      // Every item gets its local prefix in a separate pass, before mappings are added or relative
      // paths are read below.
      sourcesToDownload.forEach { item -> item.localPrefix = item.generateRootFolderName() }
      val pathMappingSettings = remoteSdkAdditionalData.pathMappings
      val remotePathsBuilder = PathsBuilder.builder()

      for (item in sourcesToDownload) {
        item.addRootMappingTo(pathMappingSettings, sourcesOutputDir)
        remotePathsBuilder.addPath(item.rootPath)
      }

      val sdkModificator = sdk.sdkModificator
      (sdkModificator.sdkAdditionalData as PyRemoteSdkAdditionalData).pathMappings = pathMappingSettings

      val app = ApplicationManager.getApplication()
      // SDK changes must be committed on the UI thread inside a write action; invokeAndWait blocks
      // this thread until the commit ends.
      app.invokeAndWait { app.runWriteAction { sdkModificator.commitChanges() } }

      // If two items share a remote path, the later item's relative path wins.
      val downloadSourcesMapping = sourcesToDownload.associate { item ->
        item.path to item.localRelativePath
      }

      for (remoteSourceRoot in remotePathsBuilder.build()) {
        val volumesBuilder = VolumesBuilder.builder()
        // Each source root is downloaded with a fresh, empty volume set.
        downloadSources(remoteSourceRoot, sourcesOutputDir, volumesBuilder, downloadSourcesMapping)
      }

      // The !! throws NullPointerException, which neither catch handles, if prepareSkeletonsVolume
      // has not run.
      val volumesBuilder = VolumesBuilder.builder()
        .addBoundVolume(SKELETONS_CONTAINER_PATH, skeletonsVolumeName!!, true)

      downloadSources(remoteSkeletonsPath, skeletonsPath, volumesBuilder, null)
    }
    catch (e: InvalidSdkException) {
      LOG.info(e)
    }
    catch (e: ExecutionException) {
      LOG.info(e)
    }
    finally {
      // Runs even when an unhandled exception escapes, so volume removal is attempted on every
      // path.
      removeSkeletonsVolume()
    }
    val time = doneIn(started)
    LOG.info("Sources and skeletons are loaded in $time millis.")
  }

  private fun removeSkeletonsVolume() {
    if (skeletonsVolumeName != null) {
      val volumeName = skeletonsVolumeName!!
      // Errors from creating the runtime or removing the volume are only logged at debug level.
      try {
        val dockerRuntime = createDockerRuntime()
        RemoteDockerRuntimeUtil.executeAgentTask(dockerRuntime.agent.removeVolume(volumeName))
        LOG.debug("Docker volume \"$volumeName\" used for skeletons and remote sources removed")
      }
      catch (e: ServerRuntimeException) {
        LOG.debug("Error occurred while finish skeletons generation", e)
      }
      catch (e: RemoteSdkException) {
        LOG.debug("Error occurred while finish skeletons generation", e)
      }
    }
  }

  @Throws(ServerRuntimeException::class, RemoteSdkException::class)
  protected abstract fun createDockerRuntime(): RemoteDockerRuntime

  /**
   * The name comes from the hash of the slash-normalized home path, so the same SDK home always
   * gives the same name: "pycharm_skeletons_" followed by a possibly negative integer.
   */
  protected fun computeSkeletonsVolumeName(): VolumeName {
    val homePath = sdk.homePath ?: throw IllegalStateException("Home path must not be null for SDK $sdk")
    return "pycharm_skeletons_" + FileUtil.toSystemIndependentName(homePath).hashCode()
  }

  @Throws(InvalidSdkException::class)
  private fun downloadSources(srcRemotePath: String,
                              targetLocalPath: String,
                              volumesBuilder: VolumesBuilder,
                              downloadSourcesMapping: Map<String, String>?) {
    try {
      // Directory and copy failures become InvalidSdkException, so only a successful download
      // reaches the refresh at the end.
      val targetLocalDir = ensureOutputDirectoryExists(targetLocalPath)
      doDownloadSources(srcRemotePath, targetLocalDir, volumesBuilder, downloadSourcesMapping)
    }
    catch (e: IOException) {
      throw InvalidSdkException(PyDockerBundle.message("failed.to.download.remote.sources", srcRemotePath, targetLocalPath), e)
    }
    catch (e: ServerRuntimeException) {
      throw InvalidSdkException(PyDockerBundle.message("failed.to.download.remote.sources", srcRemotePath, targetLocalPath), e)
    }
    catch (e: RemoteSdkException) {
      throw InvalidSdkException(e.message, e)
    }
    refreshDownloadedSources(targetLocalPath)
  }

  @Throws(RemoteSdkException::class, IOException::class, ServerRuntimeException::class)
  protected abstract fun doDownloadSources(srcRemotePath: String,
                                           targetLocalDir: File,
                                           volumesBuilder: VolumesBuilder,
                                           downloadSourcesMapping: Map<String, String>?)

  @Throws(IOException::class)
  private fun ensureOutputDirectoryExists(targetLocalPath: String): File {
    val outputDirectory = File(targetLocalPath)
    // An existing non-directory or a failed mkdirs raises IOException, which downloadSources
    // converts.
    if (outputDirectory.exists()) {
      if (!outputDirectory.isDirectory) {
        throw IOException("Output path $targetLocalPath exists but it is not a directory")
      }
    }
    else if (!outputDirectory.mkdirs()) {
      throw IOException("Failed to create output directories $targetLocalPath")
    }
    return outputDirectory
  }

  /**
   * Uses the same naming as computeSkeletonsVolumeName, but a null home path fails with
   * NullPointerException.
   */
  protected fun getSkeletonsVolumeName(): VolumeName {
    val homePath = sdk.homePath!!
    return "pycharm_skeletons_" + FileUtil.toSystemIndependentName(homePath).hashCode()
  }

  /**
   * Calls setupSkeletonsVolume only on the first call; later calls return the cached name.
   */
  @Throws(RemoteSdkException::class, ServerRuntimeException::class, IOException::class)
  protected fun prepareSkeletonsVolume(): String {
    if (skeletonsVolumeName == null) {
      skeletonsVolumeName = setupSkeletonsVolume()
    }
    return skeletonsVolumeName!!
  }

  @Throws(ExecutionException::class, ServerRuntimeException::class, IOException::class)
  protected abstract fun setupSkeletonsVolume(): String
}
