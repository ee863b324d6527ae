/*
 * A performance-test playback command that finds the first Python environment associated with the
 * project's first module and turns it into an SDK. It registers that SDK on the EDT and marks it
 * as the module's ready-to-use SDK. If no environment is found or setup yields nothing, it logs an
 * error and stops.
 */
package com.intellij.python.performanceTesting

import com.intellij.openapi.application.runInEdt
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.modules
import com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil
import com.intellij.openapi.ui.playback.PlaybackContext
import com.intellij.openapi.ui.playback.commands.PlaybackCommandCoroutineAdapter
import com.intellij.openapi.util.UserDataHolderBase
import com.jetbrains.python.orLogException
import com.jetbrains.python.sdk.configuration.PyProjectSdkConfiguration
import com.jetbrains.python.sdk.detectAssociatedEnvironments
import com.jetbrains.python.sdk.getBasePath
import com.jetbrains.python.sdk.setupAssociated

class ConfigureVirtualEnvSdk(text: String, line: Int) : PlaybackCommandCoroutineAdapter(text, line) {
  companion object {
    const val PREFIX = "%configureVirtualEnvSdk"
    private val LOG = logger<ConfigureVirtualEnvSdk>()
  }

  override suspend fun doExecute(context: PlaybackContext) {
    val project = context.project
    // first() throws when the project has no modules.
    val module = project.modules.first()

    val venvSdk = detectAssociatedEnvironments(module, emptyList(), UserDataHolderBase())
      .firstOrNull()
    val sdk = venvSdk?.let {
      // A null from either the detection or the setup step leaves sdk null and leads to the error
      // branch below.
      setupAssociated(it, emptyList(), module.getBasePath(), true)?.orLogException(LOG)
    }

    if (sdk == null) {
      LOG.error("Cannot configure sdk for module ${module.name}")
      return
    }
    // Registration is handed to the EDT, and the call after this block does not wait for it to
    // finish.
    runInEdt {
      SdkConfigurationUtil.addSdk(sdk)
    }
    PyProjectSdkConfiguration.setReadyToUseSdk(module.project, module, sdk)
  }
}
