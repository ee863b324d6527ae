/*
 * Names two Flask environments whose text form is the lowercase name, such as "development".
 */
package com.intellij.python.pro.flask.runServer

enum class StandardFlaskEnv {
  DEVELOPMENT,
  PRODUCTION;

  override fun toString(): String = this.name.lowercase()
}
