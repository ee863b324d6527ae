/*
 * Keeps a per-project record of the modules whose Python SDK reaches a Docker container or Compose
 * service, and keeps PyDockerInterpretersUpdater in step with that record. Three listeners lead
 * into one check, updateSdkStatusForModule. Opening a project checks every module. Removing a
 * module drops it. Workspace-model changes to module entities re-check a module that is added or
 * removed with SDK dependencies, or whose set of SDK dependencies changes. The check builds an
 * interpreter info from the SDK's remote credentials, then either registers it or unregisters the
 * module, and the map on the project service prevents unchanged credentials from being registered
 * twice.
 */
package com.intellij.python.docker.watcher

import com.intellij.docker.remote.DockerComposeCredentialsHolder
import com.intellij.docker.remote.DockerCredentialsHolder
import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.ProjectManagerListener
import com.intellij.platform.backend.workspace.WorkspaceModelChangeListener
import com.intellij.platform.workspace.jps.entities.InheritedSdkDependency
import com.intellij.platform.workspace.jps.entities.ModuleDependencyItem
import com.intellij.platform.workspace.jps.entities.ModuleEntity
import com.intellij.platform.workspace.jps.entities.SdkDependency
import com.intellij.platform.workspace.storage.EntityChange
import com.intellij.platform.workspace.storage.ImmutableEntityStorage
import com.intellij.platform.workspace.storage.VersionedStorageChange
import com.intellij.workspaceModel.ide.impl.legacyBridge.module.findModule
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData
import com.jetbrains.python.sdk.legacy.PythonSdkUtil

/**
 * Tracks modules whose assigned SDK points to a Docker container or a Compose service
 * and registers these interpreters with [PyDockerInterpretersUpdater] when a project is opened or the assigned SDK of a module changes.
 */
@Service(Service.Level.PROJECT)
private class PyDockerProjectInterpretersWatcher {

  /**
   * Holds the last info registered for each module; an entry is removed when the module is
   * disposed or removed, or when it no longer has Docker or Compose credentials.
   */
  private val moduleToRegisteredInterpreters = mutableMapOf<Module, PyInterpreterInfo<*>>()

  private fun updateSdkStatusForProject(project: Project) {
    val modules = ModuleManager.getInstance(project).modules
    for (module in modules) {
      updateSdkStatusForModule(module)
    }
  }

  private fun updateSdkStatusForModule(module: Module) {
    LOG.debug { "Updating status for module '${module.name}'" }
    // Disposal is checked first, so a disposed module is only unregistered and its SDK is never
    // read.
    if (module.isDisposed) {
      LOG.debug { "Stop watching for changes of '${module.name}' module's assigned SDK as the module is disposed" }
      stopWatchingForInterpreterOfModule(module)
      return
    }
    val sdk = PythonSdkUtil.findPythonSdk(module)
    // The safe casts and calls give null when there is no Python SDK, when its additional data is
    // not remote data, or when there are no connection credentials; all of these reach the else
    // branch below.
    val credentials = (sdk?.sdkAdditionalData as? PyRemoteSdkAdditionalData)?.connectionCredentials()?.credentials
    val interpreterInfo = when (credentials) {
      is DockerCredentialsHolder -> PyDockerInterpreterInfo(module, sdk, credentials)
      is DockerComposeCredentialsHolder -> PyDockerComposeInterpreterInfo(module, sdk, credentials)
      else -> null
    }

    if (interpreterInfo == null) {
      // Runs for any module without Docker or Compose credentials, so unregisterForModule is
      // called even when nothing was registered for it.
      stopWatchingForInterpreterOfModule(module)
    } else {
      val oldInfo = moduleToRegisteredInterpreters[module]
      // Comparison uses equals: a first sighting (oldInfo null) always registers, a repeat with
      // equal credentials does nothing, and changed credentials replace the entry and register
      // again.
      if (oldInfo?.credentials != interpreterInfo.credentials) {
        moduleToRegisteredInterpreters[module] = interpreterInfo
        PyDockerInterpretersUpdater.getInstance().registerInterpreter(interpreterInfo)
      }
    }
  }

  private fun stopWatchingForInterpreterOfModule(module: Module) {
    moduleToRegisteredInterpreters.remove(module)
    PyDockerInterpretersUpdater.getInstance().unregisterForModule(module)
  }

  internal class ProjectListener : ProjectManagerListener {
    override fun projectOpened(project: Project) {
      getInstance(project).updateSdkStatusForProject(project)
    }
  }

  /**
   * The local map entry is dropped here and the updater is told about the removal.
   */
  internal class ModuleListener : com.intellij.openapi.project.ModuleListener {
    override fun moduleRemoved(project: Project, module: Module) {
      getInstance(project).stopWatchingForInterpreterOfModule(module)
    }
  }

  internal class SdkEntitiesChangeListener : WorkspaceModelChangeListener {
    override fun changed(event: VersionedStorageChange) {
      // Only module entity changes are examined, and each one is handled separately.
      for (entityChange in event.getChanges(ModuleEntity::class.java)) {
        when (entityChange) {
          is EntityChange.Added -> {
            onModuleAddedOrRemoved(event.storageAfter, entityChange.newEntity, "added")
          }
          is EntityChange.Removed -> {
            // A removed entity exists only in the storage from before the change, so the module is
            // looked up there.
            onModuleAddedOrRemoved(event.storageBefore, entityChange.oldEntity, "removed")
          }
          is EntityChange.Replaced -> {
            onModuleUpdated(event, entityChange.oldEntity, entityChange.newEntity)
          }
        }
      }
    }

    private fun onModuleAddedOrRemoved(storageWithModule: ImmutableEntityStorage, entity: ModuleEntity, eventType: String) {
      // Modules without any SDK dependency are skipped, so adding or removing them never reaches
      // the updater.
      if (!entity.hasSdkDependencies()) {
        return
      }
      val module = entity.findModule(storageWithModule)
      if (module != null) {
        LOG.debug { "Module '${module.name}' has been $eventType with SDK dependencies [${entity.collectSdkDependencies().toPresentableString()}]" }
        getInstance(module.project).updateSdkStatusForModule(module)
      }
      else {
        LOG.info("Module '${entity.name}' has been $eventType, but it is not found in entity storage")
      }
    }

    private fun onModuleUpdated(event: VersionedStorageChange, oldEntity: ModuleEntity, newEntity: ModuleEntity) {
      val oldSdkDependencies = oldEntity.collectSdkDependencies()
      val newSdkDependencies = newEntity.collectSdkDependencies()
      // Set equality ignores order, so a change to non-SDK dependencies alone (for example, adding
      // a library) leaves both sets equal and triggers nothing.
      if (newSdkDependencies != oldSdkDependencies) {
        val module = newEntity.findModule(event.storageAfter)
        if (module != null) {
          LOG.debug {
            "SDK dependencies of the module '${module.name}' have been changed from [${oldSdkDependencies.toPresentableString()}] to [${newSdkDependencies.toPresentableString()}]"
          }
          getInstance(module.project).updateSdkStatusForModule(module)
        }
        else {
          LOG.debug {
            "SDK dependencies have been replaced from [${oldSdkDependencies.toPresentableString()}] to [${newSdkDependencies.toPresentableString()}], but the associated module \"${newEntity.name}\" is not found"
          }
        }
      }
    }
  }

  companion object {
    private val LOG = logger<PyDockerProjectInterpretersWatcher>()

    /**
     * This is a project-level service, so each project has its own watcher and its own map.
     */
    private fun getInstance(project: Project): PyDockerProjectInterpretersWatcher = project.service()
  }
}

/**
 * Returns at the first SDK dependency; an empty dependency list gives false.
 */
private fun ModuleEntity.hasSdkDependencies(): Boolean {
  for (dependency in dependencies) {
    if (isSdkDependency(dependency)) {
      return true
    }
  }
  return false
}

private fun ModuleEntity.collectSdkDependencies(): Set<ModuleDependencyItem> {
  // LinkedHashSet drops duplicates and keeps the dependency order for the log text.
  return dependencies.filterTo(LinkedHashSet<ModuleDependencyItem>()) {
    isSdkDependency(it)
  }
}

/**
 * Both inherited and explicit SDK dependency items count.
 */
private fun isSdkDependency(item: ModuleDependencyItem): Boolean = item is InheritedSdkDependency || item is SdkDependency

private fun ModuleDependencyItem.toPresentableString(): String {
  // Inherited items print as <inherited>; all other items use toString.
  return when (this) {
    is InheritedSdkDependency -> "<inherited>"
    is SdkDependency -> this.toString()
    else -> this.toString()
  }
}

/**
 * Uses joinToString's default separator, ", ".
 */
private fun Iterable<ModuleDependencyItem>.toPresentableString(): String = joinToString { it.toPresentableString() }
