package com.intellij.python.pro.flask.codeInsight

import com.intellij.psi.util.QualifiedName

/**
 * Names of Flask modules that code insight matches against.
 */
object FlaskNames {
  /** The old namespace package of Flask extensions (`flaskext.sqlalchemy`). */
  @JvmField
  val FLASK_EXT: QualifiedName = QualifiedName.fromDottedString("flaskext")
}
