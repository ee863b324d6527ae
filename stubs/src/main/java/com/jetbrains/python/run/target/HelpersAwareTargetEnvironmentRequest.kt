// Stand-in for the Python plug-in (host, not rebuilt): a target request that knows where the helper scripts are.
package com.jetbrains.python.run.target

import com.intellij.execution.target.TargetEnvironmentRequest

interface HelpersAwareTargetEnvironmentRequest {
  val targetEnvironmentRequest: TargetEnvironmentRequest

  /** Where the helper scripts are for this request (here: the local helpers folder). */
  fun preparePyCharmHelpers(): PythonHelpersMappings = localPythonHelpersMappings()

  companion object {
    /** The local machine's request. */
    @JvmStatic
    fun local(): HelpersAwareTargetEnvironmentRequest {
      val request = TargetEnvironmentRequest()
      return object : HelpersAwareTargetEnvironmentRequest {
        override val targetEnvironmentRequest = request
      }
    }
  }
}
