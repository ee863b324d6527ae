/*
 * Connects Python run configurations to the IDE's coverage framework. It decides which
 * configurations, files and PSI the engine applies to, and builds suites that carry the
 * configuration's working directory. Annotation, report generation and gutter rendering are handed
 * to the companion PyCoverageAnnotator, PyCoverageUtil and PyCoverageLineMarkerRenderer classes.
 * The most involved part reshapes the per-line coverage array so that blank, continuation and bare
 * else lines take their data from neighbouring lines. The only mutable state is the full-line
 * highlighting flag, which is set through setLineHighlightingEnabled and read by
 * shouldHighlightFullLines.
 */
package com.intellij.python.pro.coverage;

import com.intellij.codeInspection.export.ExportToHTMLDialog;
import com.intellij.coverage.CoverageAnnotator;
import com.intellij.coverage.CoverageEngine;
import com.intellij.coverage.CoverageFileProvider;
import com.intellij.coverage.CoverageLineMarkerRenderer;
import com.intellij.coverage.CoverageRunner;
import com.intellij.coverage.CoverageSuite;
import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.coverage.SimpleCoverageAnnotator;
import com.intellij.coverage.view.CoverageViewExtension;
import com.intellij.coverage.view.DirectoryCoverageViewExtension;
import com.intellij.execution.configurations.RunConfigurationBase;
import com.intellij.execution.configurations.coverage.CoverageEnabledConfiguration;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiComment;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiWhiteSpace;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.rt.coverage.data.JumpData;
import com.intellij.rt.coverage.data.LineData;
import com.intellij.util.Function;
import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.PythonFileType;
import com.jetbrains.python.psi.PyFile;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.resolve.RootVisitor;
import com.jetbrains.python.psi.resolve.RootVisitorHost;
import com.jetbrains.python.run.AbstractPythonRunConfiguration;
import com.jetbrains.python.sdk.PyRemoteSdkAdditionalDataMarker;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCoverageEngine extends CoverageEngine {
  private static final Logger LOG = Logger.getInstance(PyCoverageEngine.class);
  /**
   * Starts as true, so whole lines are highlighted until a caller turns this off through
   * setLineHighlightingEnabled.
   */
  private boolean myLineHighlightingEnabled = true;


  @Override
  public boolean isApplicableTo(@NotNull RunConfigurationBase conf) {
    return conf instanceof AbstractPythonRunConfiguration;
  }

  @Override
  public String generateBriefReport(@NotNull Editor editor,
                                    @NotNull PsiFile psiFile,
                                    int lineNumber,
                                    int startOffset,
                                    int endOffset,
                                    @Nullable LineData lineData) {
    StringBuilder report = new StringBuilder();
    // A null lineData falls into the missed branch, so a line with no recorded data is reported as
    // missed.
    if (lineData != null && lineData.getHits() != 0) {
      report.append("Line was hit");
    } else {
      report.append("Line was missed");
    }
    // status 1 means partially covered
    if (lineData != null && lineData.getStatus() == 1) {
      String linesStr = getMissingBranches(lineData)
        .map(x -> x.first == 0 ? "exit" : x.first.toString())
        .collect(Collectors.joining(","));
      report.append("\n").append("Line ")
        .append(lineNumber)
        .append(" didn't jump to ")
        .append("exit".equals(linesStr) ? linesStr : "line " + linesStr);
    }
    return report.toString();
  }

  /**
   * Pairs every jump index with its JumpData and keeps the entries whose false-hit count is
   * positive. The index is what generateBriefReport prints as the target line, with 0 standing for
   * exit.
   */
  public static Stream<Pair<Integer, JumpData>> getMissingBranches(@NotNull LineData lineData) {
    return IntStream.range(0, lineData.getJumps().length)
      .mapToObj(idx -> Pair.create(idx, lineData.getJumps()[idx]))
      .filter(x -> x.second.getFalseHits() > 0);
  }

  @Override
  @NotNull
  public CoverageEnabledConfiguration createCoverageEnabledConfiguration(@NotNull RunConfigurationBase conf) {
    // The cast holds only for configurations that isApplicableTo accepted, which are
    // AbstractPythonRunConfiguration instances.
    return new PyCoverageEnabledConfiguration((AbstractPythonRunConfiguration)conf);
  }

  @NotNull
  @Override
  public CoverageSuite createCoverageSuite(@NotNull String name,
                                           @NotNull Project project,
                                           @NotNull CoverageRunner runner,
                                           @NotNull CoverageFileProvider fileProvider,
                                           long timestamp) {
    // No configuration is given here, so the suite is created without a working directory.
    return new PyCoverageSuite(name, project, runner, fileProvider, timestamp, null, this);
  }

  @Override
  @Nullable
  public CoverageSuite createCoverageSuite(@NotNull String name,
                                           @NotNull Project project,
                                           @NotNull CoverageRunner runner,
                                           @NotNull CoverageFileProvider fileProvider,
                                           long timestamp,
                                           @NotNull CoverageEnabledConfiguration config) {
    // Any other configuration kind yields no suite. The working directory taken from a Python
    // configuration may itself be null.
    if (config instanceof PyCoverageEnabledConfiguration) {
      final PyCoverageEnabledConfiguration rConfig = (PyCoverageEnabledConfiguration)config;
      @Nullable final String workingDirectory = rConfig.getConfiguration().getWorkingDirectory();
      return new PyCoverageSuite(name, project, runner, fileProvider, timestamp, workingDirectory, this);
    }
    return null;
  }

  @Override
  @Nullable
  public CoverageSuite createEmptyCoverageSuite(@NotNull CoverageRunner covRunner) {
    // The runner argument is not used; the suite only needs this engine.
    return new PyCoverageSuite(this);
  }

  @SuppressWarnings("ConstantConditions")
  @NotNull
  @Override
  public CoverageAnnotator getCoverageAnnotator(@NotNull Project project) {
    return PyCoverageAnnotator.getInstance(project);
  }

  @Override
  public boolean coverageEditorHighlightingApplicableTo(@NotNull PsiFile psiFile) {
    return psiFile instanceof PyFile;
  }

  @Override
  public boolean coverageProjectViewStatisticsApplicableTo(@NotNull VirtualFile fileOrDir) {
    // Directories are excluded, so project-view statistics are computed only for files of the
    // Python file type.
    return !fileOrDir.isDirectory() && fileOrDir.getFileType() instanceof PythonFileType;
  }

  @Override
  public Object @NotNull [] postProcessExecutableLines(Object @NotNull [] executableLines, @NotNull Editor editor) {
    Document doc = editor.getDocument();
    //noinspection unchecked
    return ReadAction.compute(() -> {
      try {
        // Without a project the PSI file cannot be found, so the input is returned unchanged.
        if (editor.getProject() == null) return executableLines;
        PsiFile psiFile = PsiDocumentManager.getInstance(editor.getProject()).getPsiFile(doc);
        // Non-Python documents fall back to the superclass processing.
        if (!(psiFile instanceof PyFile)) return super.postProcessExecutableLines(executableLines, editor);
        // Holds, for each 0-based document line, the first statement found on it; lines with no
        // statement stay null.
        PyStatement[] lineStatements = new PyStatement[doc.getLineCount()];
        // The array is at least line count plus one long so the last line fits at its 1-based
        // index, and a longer input array is never truncated.
        Object[] lines = new Object[Math.max(executableLines.length, lineStatements.length + 1)];
        boolean[] isWhiteSpace = new boolean[lines.length];
        boolean[] isElse = new boolean[lines.length];
        Arrays.fill(isWhiteSpace, false);
        Arrays.fill(isElse, false);
        // Walks each line token by token to record its first statement, whether it holds only
        // whitespace, comments or docstrings, and whether it is a bare else line.
        for (int curLine = 0; curLine < doc.getLineCount(); curLine++) {
          int begin = doc.getLineStartOffset(curLine);
          int end = doc.getLineEndOffset(curLine);
          int offset = begin;
          boolean whiteSpaceOnly = true;
          boolean isElseLine = false;
          while (offset < end) {
            PsiElement el = psiFile.findElementAt(offset);
            // Where no element is found, the scan moves ahead by one character.
            if (el == null) {
              offset++;
              continue;
            }

            // Whitespace, comments and docstrings are skipped and leave whiteSpaceOnly set.
            if (el instanceof PsiWhiteSpace ||
                el instanceof PsiComment || el.getNode().getElementType() == PyTokenTypes.DOCSTRING) {
            }
            else {
              // The else mark survives only while the next token is a colon. For example, in
              // "else: x = 1" the token x clears it, and x's statement is recorded as usual.
              if (isElseLine && el.getNode().getElementType() != PyTokenTypes.COLON) {
                isElseLine = false;
              }
              whiteSpaceOnly = false;
              if (el.getNode().getElementType() == PyTokenTypes.ELSE_KEYWORD) isElseLine = true;
              if (!isElseLine) {
                // The enclosing statement of the first significant non-else token is recorded, and
                // the rest of the line is not scanned.
                PyStatement stmt = PsiTreeUtil.getParentOfType(el, PyStatement.class);
                if (stmt != null) {
                  lineStatements[curLine] = stmt;
                  break;
                }
              }
            }
            // Jumps to the end of the current element so that multi-character tokens are visited
            // once.
            offset = el.getTextOffset() + el.getTextLength();
          }
          if (whiteSpaceOnly) isWhiteSpace[curLine] = true;
          if (isElseLine) isElse[curLine] = true;
        }

        if (executableLines.length > 1) lines[1] = executableLines[1];
        // fill empty lines in the middle of statements or one-lined statements
        for (int i = 2; i < Math.min(lines.length, lineStatements.length + 1); i++) {
          if (i < executableLines.length) lines[i] = executableLines[i];
          if (lines[i] == null) {
            if (lineStatements[i - 1] != null && lineStatements[i - 2] == lineStatements[i - 1]) {
              fillFrom(lines, i, i - 1);
            }
            else if (isWhiteSpace[i - 1] && lines[i - 1] != null) {
              fillFrom(lines, i, i - 1);
              // The blank line takes on the previous statement so that a following continuation
              // line still compares equal and keeps the chain going.
              lineStatements[i - 1] = lineStatements[i - 2];
            }
          }
        }
        // fill white spaces
        for (int i = 2; i < lines.length; i++) {
          if (isWhiteSpace[i - 1] && lines[i - 1] != null) {
            fillFrom(lines, i, i - 1);
          }
        }
        // fill else lines
        for (int i = lines.length - 3; i >= 0; i--) {
          if (isElse[i] && lines[i + 2] != null) {
            fillFrom(lines, i + 1, i + 2);
          }
        }
        return lines;
      }
      catch (Exception e) {
        LOG.error("Error while post-processing coverage data");
        return executableLines;
      }
    });
  }

  private static void fillFrom(Object[] lines, int to, int from) {
    // Only LineData sources are copied; any other source leaves the target slot as it was.
    if (lines[from] instanceof LineData) {
      LineData prevLine = (LineData)lines[from];
      LineData newLine = createNewLine(to, prevLine);
      lines[to] = newLine;
    }
  }

  /**
   * The copy carries over only hits and status, with an empty method signature; jump and switch
   * details are not copied.
   */
  private static LineData createNewLine(int lineNumber, LineData prevLine) {
    LineData newLine = new LineData(lineNumber, "");
    newLine.setHits(prevLine.getHits());
    newLine.setStatus((byte)prevLine.getStatus());
    return newLine;
  }

  @Override
  public boolean acceptedByFilters(@NotNull PsiFile psiFile, @NotNull CoverageSuitesBundle suite) {
    // No Python file is filtered out of a suite.
    return true;
  }

  @Override
  @Nullable
  public String getQualifiedName(@NotNull File outputFile, @NotNull PsiFile sourceFile) {
    return getQName(sourceFile);
  }

  @Nullable
  private static String getQName(PsiFile sourceFile) {
    // The canonical file is used so that different paths to the same file produce one name.
    final VirtualFile file = sourceFile.getVirtualFile().getCanonicalFile();
    if (file == null) {
      return null;
    }
    final String filePath = file.getPath();
    // The qualified name is the file path as normalised by SimpleCoverageAnnotator.getFilePath.
    return SimpleCoverageAnnotator.getFilePath(filePath);
  }

  @NotNull
  @Override
  public Set<String> getQualifiedNames(@NotNull PsiFile sourceFile) {
    final String qName = getQName(sourceFile);
    // Returns an empty set when no canonical file exists, rather than a null entry.
    return qName != null ? Collections.singleton(qName) : Collections.emptySet();
  }

  @Override
  public boolean includeUntouchedFileInCoverage(@NotNull String qualifiedName,
                                                @NotNull File outputFile,
                                                @NotNull PsiFile sourceFile,
                                                @NotNull CoverageSuitesBundle suite) {
    // Files the run never touched are still listed in coverage results.
    return true;
  }

  @Override
  public boolean isReportGenerationAvailable(@NotNull Project project,
                                             @NotNull DataContext dataContext,
                                             @NotNull CoverageSuitesBundle currentSuite) {
    // Only for a local Python SDK
    final Sdk projectSdk = ProjectRootManager.getInstance(project).getProjectSdk();
    // No report is offered when the project has no SDK at all.
    return projectSdk != null && !(projectSdk.getSdkAdditionalData() instanceof PyRemoteSdkAdditionalDataMarker);
  }

  @Override
  public void generateReport(@NotNull Project project, @NotNull DataContext dataContext, @NotNull CoverageSuitesBundle currentSuite) {
    PyCoverageUtil.generateReport(project, dataContext, currentSuite);
  }

  @Override
  public @NotNull ExportToHTMLDialog createGenerateReportDialog(@NotNull Project project,
                                                                @NotNull DataContext dataContext,
                                                                @NotNull CoverageSuitesBundle currentSuite) {
    // Returns the superclass dialog without any changes.
    ExportToHTMLDialog dialog = super.createGenerateReportDialog(project, dataContext, currentSuite);
    return dialog;
  }

  @Override
  @Nls
  public String getPresentableText() {
    // The name shown in the UI for this engine.
    return "CoveragePy";
  }

  @Override
  public CoverageLineMarkerRenderer getLineMarkerRenderer(int lineNumber,
                                                          String className,
                                                          @NotNull TreeMap<Integer, LineData> lines,
                                                          boolean coverageByTestApplicable,
                                                          @NotNull CoverageSuitesBundle coverageSuite,
                                                          Function<? super Integer, Integer> newToOldConverter,
                                                          Function<? super Integer, Integer> oldToNewConverter,
                                                          boolean subCoverageActive) {
    // Gutter rendering is delegated entirely to the Python renderer with unchanged arguments.
    return PyCoverageLineMarkerRenderer.getPyRenderer(lineNumber, className, lines, coverageByTestApplicable,
                                                      coverageSuite, newToOldConverter, oldToNewConverter, subCoverageActive);
  }

  @Override
  public boolean shouldHighlightFullLines() {
    return myLineHighlightingEnabled;
  }

  public void setLineHighlightingEnabled(boolean lineHighlightingEnabled) {
    myLineHighlightingEnabled = lineHighlightingEnabled;
  }

  @Override
  public CoverageViewExtension createCoverageViewExtension(Project project, CoverageSuitesBundle suiteBundle) {
    // Builds a directory-based coverage view that uses this engine's annotator.
    return new DirectoryCoverageViewExtension(project, getCoverageAnnotator(project), suiteBundle);
  }

  @Override
  public boolean isInLibraryClasses(@NotNull Project project, @NotNull VirtualFile file) {
    // Starts from the superclass answer and overrides it to false when the file lies under any
    // module source root.
    Ref<Boolean> result = Ref.create(super.isInLibraryClasses(project, file));

    RootVisitorHost.visitRootsInAllModules(project, new RootVisitor() {
      @Override
      public boolean visitRoot(VirtualFile root, @Nullable Module module, @Nullable Sdk sdk, boolean isModuleSource) {
        if (isModuleSource && VfsUtilCore.isAncestor(root, file, false)) {
          result.set(false);
          // Returning false stops the root visit after the first matching source root.
          return false;
        }
        return true;
      }
    });

    return result.get();
  }
}
