/*
 * Persists a Flask on/off flag. getState returns the object itself, so the platform serializes its
 * own fields, and loadState copies loaded values into it.
 */
package com.intellij.python.pro.flask.configuration

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.State
import com.intellij.util.xmlb.XmlSerializerUtil

@State(name = "Flask")
class FlaskConfiguration : PersistentStateComponent<FlaskConfiguration> {
  var enabled: Boolean? = null

  override fun getState(): FlaskConfiguration {
    return this
  }

  override fun loadState(state: FlaskConfiguration) {
    XmlSerializerUtil.copyBean(state, this)
  }

  /**
   * A null flag means never chosen, so the caller's default decides: a null flag with true passed
   * in returns true.
   */
  fun isFlaskEnabled(defaultValue: Boolean): Boolean = enabled ?: defaultValue
}
