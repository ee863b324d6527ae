/*
 * Looks up the module-level FlaskConfiguration service and lets tests switch Flask on for a
 * module.
 */
@file:JvmName("FlaskConfigurationKt")

package com.intellij.python.pro.flask.configuration

import com.intellij.openapi.module.Module
import org.jetbrains.annotations.TestOnly

const val FLASK_ID = "Flask"

fun getFlaskConfiguration(module: Module): FlaskConfiguration {
  // The assertion throws if the module has no such service.
  return module.getService(FlaskConfiguration::class.java)!!
}

@TestOnly
fun enableFlaskForTests(module: Module) {
  getFlaskConfiguration(module).enabled = true
}
