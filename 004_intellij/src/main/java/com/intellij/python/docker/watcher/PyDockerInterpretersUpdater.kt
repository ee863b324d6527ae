/*
 * Watches the Docker images behind registered Python interpreters and refreshes a Python SDK when
 * its image id changes. Each Docker account name gets one DockerAccountRecurrentCheckTask with its
 * own single-thread scheduler, which runs every few seconds while it holds interpreters. Each run
 * copies the registered infos under a lock and looks up the account. It then builds a
 * CachedDockerRuntime so images and containers are listed at most once per run, works out each
 * interpreter's image id (by image name, or by Compose labels) and calls PythonSdkUpdater for
 * those whose id differs from the last recorded one. Registering starts the schedule, a run that
 * finds no infos ends it, and dispose shuts every task's scheduler down.
 */
package com.intellij.python.docker.watcher

import com.intellij.docker.DockerCloudConfiguration
import com.intellij.docker.DockerCloudType
import com.intellij.docker.agent.DockerAgentContainer
import com.intellij.docker.agent.DockerAgentImage
import com.intellij.docker.agent.util.getEffectiveDockerComposeProjectName
import com.intellij.docker.remoteRunRuntime.RemoteDockerRuntime
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.remoteServer.configuration.RemoteServer
import com.intellij.remoteServer.configuration.RemoteServersManager
import com.intellij.util.ConcurrencyUtil
import com.jetbrains.python.sdk.PythonSdkUpdater
import java.nio.file.Paths
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * The key idea of this service is to detect when a Docker image is updated in a Docker account.
 * In that case, the appropriate Python SDK is updated as well to make it consistent with contents of the Docker image.
 */
@Service
class PyDockerInterpretersUpdater : Disposable {

  /**
   * One task per account name; unregistering never removes an entry, so a task and its thread stay
   * until dispose.
   */
  private val tasks = mutableMapOf<String, DockerAccountRecurrentCheckTask>()

  internal fun registerInterpreter(interpreterInfo: PyInterpreterInfo<*>) {
    val dockerAccountName = interpreterInfo.dockerAccountName
    // Interpreters without an account name are never watched.
    if (dockerAccountName != null) {
      val task = tasks.computeIfAbsent(dockerAccountName) { accountName -> DockerAccountRecurrentCheckTask(dockerAccountName) }
      task.register(interpreterInfo)
    }
  }

  internal fun unregisterForModule(module: Module) {
    // A module's interpreter may belong to any account, so every task is asked to drop it.
    tasks.values.forEach { it.unregister(module) }
  }

  override fun dispose() {
    tasks.values.forEach { it.shutdown() }
  }

  private class DockerAccountRecurrentCheckTask(val dockerAccountName: String) : Runnable {

    private val lock = Any()
    /**
     * True from the first register until a run finds no infos; because run reschedules itself,
     * this keeps register from starting a second, parallel chain of runs.
     */
    private var isScheduled = false
    private val service: ScheduledExecutorService = Executors.newScheduledThreadPool(1, ConcurrencyUtil.newNamedThreadFactory(THREAD_NAME))
    private val infos = mutableListOf<PyInterpreterInfo<*>>()
    /**
     * Keyed by credentials rather than by info, so the last result survives re-registration of the
     * same credentials by a module.
     */
    private val interpreterToLastImageSearchResult = mutableMapOf<Any, ImageSearchResult>()

    fun register(interpreterInfo: PyInterpreterInfo<*>) {
      synchronized(lock) {
        // A module holds at most one interpreter per account; registering again replaces the old
        // one.
        infos.removeIf { it.module == interpreterInfo.module }
        infos.add(interpreterInfo)
        if (!isScheduled) {
          LOG.debug { "Start watching images for updates within Docker account '$dockerAccountName'" }
          service.schedule(this, DELAY_IN_SECONDS, TimeUnit.SECONDS)
          isScheduled = true
        }
      }
    }

    fun unregister(module: Module) {
      synchronized(lock) {
        infos.removeIf { it.module == module }
      }
    }

    override fun run() {
      val infosCopy = synchronized(lock) {
        if (infos.isEmpty()) {
          if (isScheduled) {
            LOG.debug { "No Docker interpreters to watch for updates within Docker account '$dockerAccountName'" }
          }
          // The return leaves run before the try block, so the finally block does not reschedule
          // and the chain stops until the next register.
          isScheduled = false
          return
        }
        infos.toList()
      }
      try {
        LOG.debug { "Checking ${infosCopy.joinToString { it.credentialsDetails }} for updates (Docker account '$dockerAccountName')" }
        val dockerServer = findDockerServer(dockerAccountName)
        if (dockerServer == null) {
          LOG.debug { "Docker account '$dockerAccountName' cannot be found" }
        }
        else {
          val configuration = dockerServer.configuration
          // A fresh runtime and cache are built on every run, so image and container lists are at
          // most one run old.
          val dockerRuntime = RemoteDockerRuntime.create(configuration, null)
          val cachedRuntime = CachedDockerRuntime(dockerRuntime)
          val infosToUpdate = infosCopy.filter { info ->
            val currentImageId = findImageIdForInterpreter(cachedRuntime, info)
            val lastImageSearchResult = interpreterToLastImageSearchResult[info.credentials]
            // First sight of id "a" only records it. A later "b" differs from ImageFound("a") and
            // triggers an update. A recorded ImageNotFound followed by "a" also triggers one.
            when (currentImageId) {
              null -> {
                // ImageNotFound is recorded only when nothing is known yet, so an image that
                // disappears for a while keeps its last found id, and reappearing unchanged
                // triggers no update.
                if (lastImageSearchResult == null) {
                  interpreterToLastImageSearchResult[info.credentials] = ImageSearchResult.ImageNotFound
                }
                false
              }
              else -> {
                val currentImageSearchResult = ImageSearchResult.ImageFound(currentImageId)
                interpreterToLastImageSearchResult[info.credentials] = currentImageSearchResult
                lastImageSearchResult != null && lastImageSearchResult != currentImageSearchResult
              }
            }
          }
          // Updates run only after every interpreter has been checked, on the scheduler thread.
          infosToUpdate.forEach { info ->
            updatePythonSdk(info.module, info.sdk, info)
          }
        }
      }
      catch (e: Exception) {
        // An exception skips the remaining updates of this run, but not the rescheduling below.
        logException("Checking interpreters for updates (Docker account '$dockerAccountName') failed", e)
      }
      finally {
        // The next run is queued only after this one ends, so runs never overlap; this also
        // happens when the account is missing or the check fails.
        service.schedule(this, DELAY_IN_SECONDS, TimeUnit.SECONDS)
      }
    }

    private fun updatePythonSdk(module: Module,
                                sdk: Sdk,
                                info: PyInterpreterInfo<*>) {
      // A module may be disposed after it was copied from infos but before its update runs.
      if (module.isDisposed) {
        LOG.debug { "Skipping update of Python SDK '${sdk.name}' in module '${module.name}' because the module is disposed" }
        return
      }
      LOG.debug { "Triggering update of Python SDK '${sdk.name}' in module '${module.name}' for ${info.credentialsDetails}" }
      PythonSdkUpdater.updateVersionAndPathsSynchronouslyAndScheduleRemaining(sdk, module.project)
    }

    fun shutdown() {
      // Cancels a pending run and interrupts one in progress; register after this cannot schedule
      // again.
      service.shutdownNow()
    }
  }

  /**
   * ImageFound is a data class, so two results are equal exactly when their image ids match, which
   * the change check in run relies on.
   */
  sealed class ImageSearchResult {

    object ImageNotFound : ImageSearchResult()

    data class ImageFound(val imageId: String) : ImageSearchResult()
  }

  private class CachedDockerRuntime(private val dockerRuntime: RemoteDockerRuntime) {

    private val lock = Any()
    private var cachedImages: List<DockerAgentImage>? = null
    private var cachedContainers: List<DockerAgentContainer>? = null

    fun findImageByName(imageName: String): DockerAgentImage? {
      val images = synchronized(lock) {
        // The first call lists the images from the runtime under the lock; later calls in the same
        // run reuse that list.
        cachedImages ?: dockerRuntime.images.toList().also { cachedImages = it }
      }
      // The name must equal one of an image's repo tags exactly; with several matches, the first
      // listed image wins.
      return images.firstOrNull { image -> image.getImageRepoTags().contains(imageName) }
    }

    fun getContainers(labels: Map<String, String>): List<DockerAgentContainer> {
      val containers = synchronized(lock) {
        cachedContainers ?: dockerRuntime.containers.toList().also { cachedContainers = it }
      }
      // A container matches only if every given label has exactly the given value; an empty label
      // map matches all containers.
      return containers.filter { container ->
        labels.all { (name, value) -> container.getContainerLabels()[name] == value }
      }
    }
  }

  companion object {

    @JvmStatic
    fun getInstance(): PyDockerInterpretersUpdater {
      return service()
    }

    private fun findDockerServer(accountName: String): RemoteServer<DockerCloudConfiguration>? {
      return RemoteServersManager.getInstance().findByName(accountName, DockerCloudType.getInstance())
    }

    private fun findImageIdForInterpreter(cachedDockerRuntime: CachedDockerRuntime, info: PyInterpreterInfo<*>): String? {
      return when (info) {
        is PyDockerInterpreterInfo -> findImageIdForDockerInterpreter(cachedDockerRuntime, info)
        is PyDockerComposeInterpreterInfo -> findImageIdForComposeInterpreter(info, cachedDockerRuntime)
      }
    }

    private fun findImageIdForDockerInterpreter(cachedDockerRuntime: CachedDockerRuntime,
                                                info: PyDockerInterpreterInfo): String? {
      val imageName = info.credentials.imageName
      val image = cachedDockerRuntime.findImageByName(imageName)
      if (image == null) {
        LOG.debug { "Cannot find image by name '$imageName'" }
        return null
      }
      val imageId = image.imageId
      LOG.debug { "Image found by its name: '$imageName', image id: '$imageId'" }
      return imageId
    }

    private fun findImageIdForComposeInterpreter(info: PyDockerComposeInterpreterInfo,
                                                 cachedDockerRuntime: CachedDockerRuntime): String? {
      val composeFilePaths = info.credentials.composeFilePaths
      val composeFiles = composeFilePaths.map { Paths.get(it) }
      // With no effective project name, "default" is used for the project label.
      val projectName = getEffectiveDockerComposeProjectName(null, composeFiles, info.credentials.envs.envs)
                        ?: DEFAULT_DOCKER_COMPOSE_PROJECT_NAME
      val serviceName = info.credentials.composeServiceName
      // The one-off label set to "False" excludes containers started for single runs, keeping only
      // the service's regular containers.
      val containers = cachedDockerRuntime.getContainers(mapOf(
        DOCKER_COMPOSE_PROJECT_LABEL to projectName,
        DOCKER_COMPOSE_SERVICE_LABEL to serviceName,
        DOCKER_COMPOSE_ONE_OFF_LABEL to FALSE_VALUE
      ))
      if (containers.isEmpty()) {
        LOG.debug { "Cannot find container for Compose service '$serviceName'" }
        return null
      }
      if (containers.size > 1) {
        LOG.debug { "Several containers found for Compose service '$serviceName'" }
      }
      // With several matching containers, the first in the runtime's order is used.
      val container = containers[0]
      val imageId = container.imageId
      LOG.debug { "Container '${container.containerName}' found for Compose service '$serviceName', image id: '$imageId'" }
      return imageId
    }

    private fun logException(message: String, e: Exception) {
      // Stack traces are kept for debug logging; at info level only the message is written, so a
      // failing account doesn't flood the log every five seconds.
      if (LOG.isDebugEnabled) {
        LOG.debug(message, e)
      }
      else {
        LOG.info("$message: ${e.localizedMessage}")
      }
    }

    private val LOG = logger<PyDockerInterpretersUpdater>()

    private const val THREAD_NAME = "Docker Account Recurrent Check Thread"
    /**
     * Delay between the end of one run and the start of the next.
     */
    private const val DELAY_IN_SECONDS = 5L

    private const val DEFAULT_DOCKER_COMPOSE_PROJECT_NAME = "default"

    private const val DOCKER_COMPOSE_PROJECT_LABEL = "com.docker.compose.project"
    private const val DOCKER_COMPOSE_SERVICE_LABEL = "com.docker.compose.service"
    private const val DOCKER_COMPOSE_ONE_OFF_LABEL = "com.docker.compose.oneoff"
    private const val FALSE_VALUE = "False"
  }
}
