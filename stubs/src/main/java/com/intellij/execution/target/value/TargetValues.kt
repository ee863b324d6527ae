// Stand-in for the host IDE's API (not rebuilt): values of a prepared target (Kotlin forms).
@file:JvmName("TargetValuesKt")
package com.intellij.execution.target.value

import com.intellij.execution.target.TargetEnvironment
import java.nio.file.Path
import java.util.function.Function

fun targetPath(localPath: Path): Function<TargetEnvironment, String> = TargetEnvironmentFunctions.targetPath(localPath)

fun constant(value: String): Function<TargetEnvironment, String> = TargetEnvironmentFunctions.constant(value)
