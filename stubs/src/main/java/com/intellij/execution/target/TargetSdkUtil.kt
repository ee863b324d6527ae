// Stand-in for the host IDE's target API (not rebuilt): whether an SDK runs on a target of a given type.
@file:JvmName("TargetSdkUtil")
package com.intellij.execution.target

import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.target.PyTargetAwareAdditionalData

fun Sdk.isBasedOnTargetType(typeId: String): Boolean =
  (sdkAdditionalData as? PyTargetAwareAdditionalData)?.targetEnvironmentConfiguration?.typeId == typeId
