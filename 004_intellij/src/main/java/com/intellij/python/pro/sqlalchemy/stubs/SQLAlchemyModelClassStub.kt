package com.intellij.python.pro.sqlalchemy.stubs

import com.jetbrains.python.psi.impl.stubs.PyCustomClassStub

/**
 * Model class stub for SQLAlchemy - stores the model class name and the optional table name.
 */
interface SQLAlchemyModelClassStub : PyCustomClassStub {

  /**
   * Null when the model was detected only through column definitions, with no literal table name
   * found.
   */
  val modelName: String

  val tableName: String?
}
