// Stand-in for the Python plug-in (host, not rebuilt): data of a Python SDK that runs on a run target.
package com.jetbrains.python.target

import com.intellij.execution.target.TargetEnvironmentConfiguration
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.remote.RemoteSdkPropertiesHolder
import com.jetbrains.python.sdk.flavors.PyFlavorAndData

open class PyTargetAwareAdditionalData(val flavorAndData: PyFlavorAndData<*, *>) : RemoteSdkPropertiesHolder(".pycharm_helpers"), SdkAdditionalData {
  var targetEnvironmentConfiguration: TargetEnvironmentConfiguration? = null
}
