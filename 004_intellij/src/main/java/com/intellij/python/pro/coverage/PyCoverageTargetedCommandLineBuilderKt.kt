/*
 * Puts one of the bundled coverage.py helper packages on the Python path of a targeted execution.
 * The package is chosen by the interpreter's language level, so Python 3.7 and newer get the newer
 * package and older interpreters get the older one.
 */
@file:JvmName("PyCoverageTargetedCommandLineBuilderKt")

package com.intellij.python.pro.coverage

import com.intellij.openapi.projectRoots.Sdk
import com.jetbrains.python.PythonHelper
import com.jetbrains.python.psi.LanguageLevel
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonScripts
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import com.jetbrains.python.sdk.PySdkUtil

fun addBundledCoverageToTargetedCommandLine(sdk: Sdk?,
  pythonScript: PythonExecution,
  helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest
) {
  // Python 3.7 or 3.12 takes the newer package, while 3.6 falls through to the older one.
  if (PySdkUtil.getLanguageLevelForSdk(sdk).isAtLeast(LanguageLevel.PYTHON37)) {
    PythonScripts.applyHelperPackageToPythonPath(pythonScript, PythonHelper.COVERAGEPY_NEW, helpersAwareTargetRequest)
  }
  else {
    PythonScripts.applyHelperPackageToPythonPath(pythonScript, PythonHelper.COVERAGEPY_OLD, helpersAwareTargetRequest)
  }
}
