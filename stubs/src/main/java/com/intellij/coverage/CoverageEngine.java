// Stand-in for the coverage plug-in (host, not rebuilt): a coverage engine (registered as com.intellij.coverageEngine) joins run configurations, suites and annotators.
package com.intellij.coverage;

import com.intellij.codeInspection.export.ExportToHTMLDialog;
import com.intellij.coverage.view.CoverageViewExtension;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.coverage.CoverageEnabledConfiguration;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.rt.coverage.data.LineData;
import com.intellij.util.Function;

import java.io.File;
import java.util.Set;
import java.util.TreeMap;

/**
 * Coverage engine that the coverage code asks for suites, annotators, file filters, qualified
 * names, line markers and reports. Many optional hooks here answer false, null or their input
 * unchanged, or do nothing. The six-argument createCoverageSuite drops the configuration and calls
 * the five-argument one. forConfiguration picks the first registered engine whose isApplicableTo
 * accepts the run.
 */
public abstract class CoverageEngine {
  public abstract boolean isApplicableTo(RunConfigurationBase conf);

  public abstract CoverageEnabledConfiguration createCoverageEnabledConfiguration(RunConfigurationBase conf);

  public abstract CoverageSuite createCoverageSuite(String name, Project project, CoverageRunner runner, CoverageFileProvider fileProvider,
                                                    long timestamp);

  public CoverageSuite createCoverageSuite(String name, Project project, CoverageRunner runner, CoverageFileProvider fileProvider,
                                           long timestamp, CoverageEnabledConfiguration config) {
    return createCoverageSuite(name, project, runner, fileProvider, timestamp);
  }

  public abstract CoverageSuite createEmptyCoverageSuite(CoverageRunner coverageRunner);

  public abstract CoverageAnnotator getCoverageAnnotator(Project project);

  public abstract boolean coverageEditorHighlightingApplicableTo(PsiFile psiFile);

  public boolean coverageProjectViewStatisticsApplicableTo(VirtualFile fileOrDir) { return false; }

  public abstract boolean acceptedByFilters(PsiFile psiFile, CoverageSuitesBundle suite);

  public String getQualifiedName(File outputFile, PsiFile sourceFile) { return null; }

  public abstract Set<String> getQualifiedNames(PsiFile sourceFile);

  public boolean includeUntouchedFileInCoverage(String qualifiedName, File outputFile, PsiFile sourceFile, CoverageSuitesBundle suite) {
    return false;
  }

  public Object[] postProcessExecutableLines(Object[] executableLines, Editor editor) { return executableLines; }

  public String generateBriefReport(Editor editor, PsiFile psiFile, int lineNumber, int startOffset, int endOffset, LineData lineData) {
    return lineData == null || lineData.getHits() == 0 ? "Line was missed" : "Line was hit";
  }

  public boolean isReportGenerationAvailable(Project project, DataContext dataContext, CoverageSuitesBundle currentSuite) { return false; }

  public void generateReport(Project project, DataContext dataContext, CoverageSuitesBundle currentSuite) {
  }

  public ExportToHTMLDialog createGenerateReportDialog(Project project, DataContext dataContext, CoverageSuitesBundle currentSuite) {
    return new ExportToHTMLDialog(project, true);
  }

  public abstract String getPresentableText();

  public CoverageLineMarkerRenderer getLineMarkerRenderer(int lineNumber, String className, TreeMap<Integer, LineData> lines,
                                                          boolean coverageByTestApplicable, CoverageSuitesBundle coverageSuite,
                                                          Function<? super Integer, Integer> newToOldConverter,
                                                          Function<? super Integer, Integer> oldToNewConverter, boolean subCoverageActive) {
    return new CoverageLineMarkerRenderer(lineNumber, className, lines, coverageByTestApplicable, newToOldConverter, oldToNewConverter,
                                          coverageSuite, subCoverageActive);
  }

  public boolean shouldHighlightFullLines() { return false; }

  public CoverageViewExtension createCoverageViewExtension(Project project, CoverageSuitesBundle suiteBundle) { return null; }

  public boolean isInLibraryClasses(Project project, VirtualFile file) { return false; }

  public static String getEditorTitle() { return "Code Coverage"; }

  /** The registered engine that takes the configuration, or null. */
  public static CoverageEngine forConfiguration(RunConfigurationBase conf) {
    // Engines come from this program's registry under the extension name; anything that is not a
    // CoverageEngine is skipped.
    for (Object engine : standin.PluginRegistry.get().extensions("com.intellij.coverageEngine")) {
      if (engine instanceof CoverageEngine e && e.isApplicableTo(conf)) return e;
    }
    return null;
  }
}
