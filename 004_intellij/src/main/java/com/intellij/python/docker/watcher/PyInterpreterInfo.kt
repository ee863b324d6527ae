/*
 * Gives the common shape of registered interpreter records; each subclass fixes the credentials
 * type C and supplies the display fields.
 */
package com.intellij.python.docker.watcher

import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk

sealed class PyInterpreterInfo<C : Any> {
  abstract val module: Module
  abstract val sdk: Sdk
  abstract val credentials: C
  abstract val dockerAccountName: String?
  abstract val credentialsDetails: String
}
