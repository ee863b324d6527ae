/*
 * Acts as a profiler customizer that parses no samples and patches no command line. Its only work
 * happens after profiling ends. At that point the ProfileStats are wrapped in a LineProfileSuite
 * and then in a ProfileSuiteBundle, and the bundle is handed to the project's ProfileDataManager.
 * The bundle replaces the usual coverage line markers with ProfileLineMarkerRenderer.
 */
package com.intellij.python.profiler.lines

import com.intellij.coverage.CoverageSuitesBundle
import com.intellij.coverage.LineMarkerRendererWithErrorStripe
import com.intellij.openapi.project.Project
import com.intellij.python.profiler.ProfileStats
import com.intellij.python.profiler.PythonProfilerCustomizer
import com.intellij.python.profiler.Sample
import com.intellij.rt.coverage.data.LineData
import com.intellij.util.Function
import com.intellij.util.ui.UIUtil
import java.util.TreeMap

class PythonLineProfiler : PythonProfilerCustomizer {
  override fun parseSample(name: String): Sample? = null

  override fun createCommandLinePatcher(): Nothing? = null

  override fun postprocessProfile(project: Project, profile: ProfileStats) {
    val profileDataManager = ProfileDataManager.getInstance(project)
    // The suite, including the full tree walk, is built on the calling thread. Only the bundle
    // selection below is moved to the UI thread.
    val coverageSuitesBundle = ProfileSuiteBundle(LineProfileSuite(profile))
    UIUtil.invokeLaterIfNeeded {
      profileDataManager.chooseSuitesBundle(coverageSuitesBundle)
    }
  }


  class ProfileSuiteBundle(suite: LineProfileSuite) : CoverageSuitesBundle(suite) {
    /**
     * Only lineNumber, lines and subCoverageActive are passed on. The class name, the by-test
     * flag, the line converters and the bundle itself are ignored.
     */
    override fun getLineMarkerRenderer(lineNumber: Int,
                                       className: String?,
                                       lines: TreeMap<Int, LineData>,
                                       coverageByTestApplicable: Boolean,
                                       coverageSuite: CoverageSuitesBundle,
                                       newToOldConverter: Function<in Int, Int>,
                                       oldToNewConverter: Function<in Int, Int>,
                                       subCoverageActive: Boolean): LineMarkerRendererWithErrorStripe? =
      ProfileLineMarkerRenderer.getRenderer(lineNumber, lines, null, subCoverageActive) as LineMarkerRendererWithErrorStripe?
  }
}
