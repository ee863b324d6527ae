/*
 * Stub index keyed by the Python class name of classes carrying an SQLAlchemy model stub; the stub
 * type records each key while indexing, and findAll reads them back within a search scope.
 */
package com.intellij.python.pro.sqlalchemy.stubs

import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.stubs.StringStubIndexExtension
import com.intellij.psi.stubs.StubIndex
import com.intellij.psi.stubs.StubIndexKey
import com.jetbrains.python.psi.PyClass

/**
 * Stub index for SQLAlchemy model classes.
 * Allows searching for model classes by their class name.
 */
class SQLAlchemyModelClassStubKeyIndex : StringStubIndexExtension<PyClass>() {

  override fun getKey(): StubIndexKey<String, PyClass> = KEY

  companion object {

    val KEY: StubIndexKey<String, PyClass> = StubIndexKey.createIndexKey("SQLAlchemy.modelclass")

    /**
     * Walks every key known to the project and gathers the classes for each one; the scope filters
     * elements through getElements, not the key list.
     */
    fun findAll(project: Project, scope: GlobalSearchScope): List<PyClass> {
      val result = mutableListOf<PyClass>()
      for (key in StubIndex.getInstance().getAllKeys(KEY, project)) {
        result.addAll(StubIndex.getElements(KEY, key, project, scope, PyClass::class.java))
      }
      return result
    }
  }
}
