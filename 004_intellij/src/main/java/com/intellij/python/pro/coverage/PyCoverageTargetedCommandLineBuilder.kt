/*
 * Builds a targeted Python execution that runs the original script under the coverage helper
 * script instead of running it directly. It copies the original environment variables and working
 * directory onto the helper execution. It then chooses either the bundled coverage package or the
 * interpreter's own. After that it adds the coverage "run" options and arranges for the coverage
 * data file to be downloaded from the target to the configured local path. Parameter order
 * matters: interpreter parameters and coverage options come first, then the original script, then
 * the script's own arguments.
 */
package com.intellij.python.pro.coverage

import com.intellij.execution.target.TargetEnvironment
import com.intellij.execution.target.value.TargetEnvironmentFunctions
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.python.community.helpersLocator.PythonHelpersLocator
import com.jetbrains.python.PythonHelper
import com.jetbrains.python.run.PythonExecution
import com.jetbrains.python.run.PythonScriptExecution
import com.jetbrains.python.run.PythonScriptTargetedCommandLineBuilder
import com.jetbrains.python.run.PythonScripts
import com.jetbrains.python.run.target.HelpersAwareTargetEnvironmentRequest
import java.io.File
import java.nio.file.Paths
import kotlin.io.path.absolutePathString

class PyCoverageTargetedCommandLineBuilder(private val project: Project,
                                           private val module: Module?,
                                           private val sdk: Sdk?,
                                           private val interpreterParameters: List<String>,
                                           private val pyCoverageEnabledConfiguration: PyCoverageEnabledConfiguration) : PythonScriptTargetedCommandLineBuilder {

  companion object {
    /**
     * The name of an environment variable. It is set only when the interpreter's own coverage is
     * used, and it holds the Python path entry of the newer bundled coverage helper.
     */
    private const val BUNDLED_COVERAGE_PATH = "BUNDLED_COVERAGE_PATH"
  }

  override fun build(helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest, pythonScript: PythonExecution): PythonExecution {
    return preparePyCoverageScriptExecution(pythonScript, helpersAwareTargetRequest)
  }

  private fun preparePyCoverageScriptExecution(pythonScript: PythonExecution,
                                               helpersAwareTargetRequest: HelpersAwareTargetEnvironmentRequest
  ): PythonScriptExecution {
    val coverageScript = PythonScripts.prepareHelperScriptExecution(PythonHelper.COVERAGE, helpersAwareTargetRequest)
    val targetEnvironmentRequest = helpersAwareTargetRequest.targetEnvironmentRequest
    // The original script's variables are merged in using the target platform's conventions, so
    // the coverage run sees the same environment.
    PythonScripts.extendEnvs(coverageScript, pythonScript.envs, targetEnvironmentRequest.targetPlatform)

    coverageScript.workingDir = pythonScript.workingDir

    // A configuration with no coverage file path cannot produce results, so the build fails with
    // IllegalStateException.
    val coverageFilePath = pyCoverageEnabledConfiguration.coverageFilePath
                           ?: throw IllegalStateException("Coverage file path cannot be obtained")

    // These parameters go onto the helper execution ahead of "run" and the coverage options.
    interpreterParameters.forEach(coverageScript::addParameter)

    PyCoverageUtil.addRunCoverageEnv(coverageScript)
    // With the bundled option, the helper package is put on the path according to the language
    // level. Otherwise the interpreter must import coverage itself, and the build throws
    // PyCoverageNotImportableException when it cannot.
    if (PyCoverageOptionsProvider.getInstance(project).isUseBundledCoveragePy) {
      addBundledCoverageToTargetedCommandLine(sdk, coverageScript, helpersAwareTargetRequest)
    }
    else {
      coverageScript.addEnvironmentVariable(BUNDLED_COVERAGE_PATH, PythonHelper.COVERAGEPY_NEW.pythonPathEntry)
      if (!PyCoverageUtil.isCoverageAvailable(module, sdk?.homePath)) {
        throw PyCoverageNotImportableException(project, sdk)
      }
    }
    PythonScripts.disableBuiltinBreakpoint(coverageScript, sdk)


    coverageScript.addParameter("run")
    if (PyCoverageOptionsProvider.getInstance(project).branchCoverage) {
      coverageScript.addParameter("--branch")
    }
    // This excludes the helpers themselves from measurement. For a helpers root of /opt/helpers,
    // the parameter is --omit="/opt/helpers*".
    coverageScript.addParameter("--omit=\"${PythonHelpersLocator.getCommunityHelpersRoot().absolutePathString()}*\"")

    // Only the parent directory is mapped to a target path. For /tmp/cov/.coverage, /tmp/cov is
    // paired with a temporary target directory, and ".coverage" is resolved inside it.
    val coverageFile = File(coverageFilePath)
    val coverageFileParentPath = coverageFile.parent
    val coverageFileName = coverageFile.name
    val coverageDirDownloadRoot = TargetEnvironment.DownloadRoot(Paths.get(coverageFileParentPath), TargetEnvironment.TargetPath.Temporary())

    // Registering the directory as a download root makes the target's temporary directory be
    // copied back to the local directory, so the data file written on the target ends up at
    // coverageFilePath.
    targetEnvironmentRequest.downloadVolumes.add(coverageDirDownloadRoot)
    val targetDownloadPath = TargetEnvironmentFunctions.getTargetDownloadPath(coverageDirDownloadRoot)
    val coverageTargetFile = TargetEnvironmentFunctions.getRelativeTargetPath(targetDownloadPath, coverageFileName)
    // The coverage run learns the target-side data file location through this environment
    // variable.
    PyCoverageUtil.addCoverageFileEnv(coverageScript, coverageTargetFile)

    // The script comes after all coverage options and is followed by its own arguments, giving
    // "run [--branch] --omit=... script args".
    PythonScripts.addPythonScriptAsParameter(coverageScript, pythonScript)
    coverageScript.parameters.addAll(pythonScript.parameters)
    return coverageScript
  }
}
