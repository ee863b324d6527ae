// Stand-in for the host IDE's workspace model (not rebuilt): entities, a project's entity storage and the changes between two storages.
package com.intellij.platform.workspace.storage

import com.intellij.openapi.project.Project

interface WorkspaceEntity

/** An entity that came, went or was replaced. */
sealed class EntityChange<T : WorkspaceEntity> {
  data class Added<T : WorkspaceEntity>(val newEntity: T) : EntityChange<T>()
  data class Removed<T : WorkspaceEntity>(val oldEntity: T) : EntityChange<T>()
  data class Replaced<T : WorkspaceEntity>(val oldEntity: T, val newEntity: T) : EntityChange<T>()
}

/** The entities of a project at one moment. */
class ImmutableEntityStorage(val project: Project, val entities: List<WorkspaceEntity>)

/** The change from one storage to the next. */
class VersionedStorageChange(val storageBefore: ImmutableEntityStorage, val storageAfter: ImmutableEntityStorage, private val changes: List<EntityChange<*>>) {
  @Suppress("UNCHECKED_CAST")
  fun <T : WorkspaceEntity> getChanges(entityClass: Class<T>): List<EntityChange<T>> = changes.filter { c ->
    when (c) {
      is EntityChange.Added -> entityClass.isInstance(c.newEntity)
      is EntityChange.Removed -> entityClass.isInstance(c.oldEntity)
      is EntityChange.Replaced -> entityClass.isInstance(c.newEntity)
    }
  } as List<EntityChange<T>>
}
