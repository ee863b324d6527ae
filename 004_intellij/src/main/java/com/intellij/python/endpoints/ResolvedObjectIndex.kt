/*
 * Looks up resolved objects either by qualified name or by a file paired with a changeset UID,
 * building each lookup map lazily on first use.
 */
package com.intellij.python.endpoints

import com.jetbrains.python.psi.PyFile

data class ResolvedObjectIndex(val objects: List<ResolvedObject>) {

  /**
   * If two objects share a key, the later one in the list wins.
   */
  private val fileObjectIdx by lazy {
    objects.flatMap { obj ->
      obj.changesets.map { (file, changeset) -> (file to changeset.uid) to obj }
    }.toMap()
  }

  private val qualifiedNameIdx by lazy {
    objects.associateBy { it.qualifiedName }
  }

  fun findByQualifiedName(qualifiedName: String) : ResolvedObject? {
    return qualifiedNameIdx[qualifiedName]
  }

  fun findByFileAndObjectUID(file: PyFile, objectUID: ObjectUID) : ResolvedObject? {
    return fileObjectIdx[file to objectUID]
  }

}
