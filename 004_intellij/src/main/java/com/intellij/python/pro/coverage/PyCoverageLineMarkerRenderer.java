/*
 * Renders Python coverage markers in the editor gutter by handing line data, old-to-new line
 * converters and the suite bundle unchanged to the platform's CoverageLineMarkerRenderer, and
 * supplies a localized accessible name for screen readers. A nested action flips whole-line
 * highlighting on each Python coverage engine among the active suites, then re-selects each such
 * bundle.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageDataManager;
import com.intellij.coverage.CoverageLineMarkerRenderer;
import com.intellij.coverage.CoverageSuitesBundle;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.rt.coverage.data.LineData;
import com.intellij.util.Function;
import com.jetbrains.python.PythonProBundle;

import java.util.Objects;
import java.util.TreeMap;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCoverageLineMarkerRenderer extends CoverageLineMarkerRenderer {
  /**
   * Package-private, so code outside this package goes through getPyRenderer; the converters come
   * before the suite here, while the factory takes the suite first.
   */
  PyCoverageLineMarkerRenderer(int oldLineNumber,
                                 @Nullable String oldFileName,
                                 TreeMap<Integer,LineData> oldLines,
                                 boolean coverageByTestApplicable,
                                 Function<? super Integer, Integer> newToOldConverter,
                                 Function<? super Integer, Integer>  oldToNewConverter,
                                 CoverageSuitesBundle coverageSuite, boolean subCoverageActive) {
    super(oldLineNumber, oldFileName, oldLines, coverageByTestApplicable, newToOldConverter, oldToNewConverter, coverageSuite,
          subCoverageActive);
  }

  /**
   * Only reorders its arguments into the constructor's order; coverageSuite must be non-null, and
   * the other inputs are forwarded as given.
   */
  public static PyCoverageLineMarkerRenderer getPyRenderer(int oldLineNumber,
                                                          String oldFileName,
                                                          TreeMap<Integer, LineData> oldLines,
                                                          boolean coverageByTestApplicable,
                                                          @NotNull CoverageSuitesBundle coverageSuite,
                                                          Function<? super Integer, Integer> newToOldConverter,
                                                          Function<? super Integer, Integer> oldToNewConverter,
                                                          boolean subCoverageActive) {
    return
      new PyCoverageLineMarkerRenderer(oldLineNumber, oldFileName, oldLines, coverageByTestApplicable, newToOldConverter,
                                         oldToNewConverter, coverageSuite, subCoverageActive);
  }

  /**
   * Keeps the editor it was created for, because actionPerformed resolves the project from that
   * editor rather than from the event.
   */
  private static final class ToggleLineHighlightingAction extends AnAction {
    private final Editor myEditor;

    private ToggleLineHighlightingAction(Editor editor) {
      super(PythonProBundle.message("python.coverage.highlight"),
            PythonProBundle.message("python.coverage.highlight.description"),
            AllIcons.Actions.SwapPanels
      );
      myEditor = editor;
    }

    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
      // Throws NullPointerException if the editor is not attached to a project, so the action
      // cannot run without one.
      Project project = Objects.requireNonNull(myEditor.getProject());
      CoverageDataManager dataManager = CoverageDataManager.getInstance(project);
      for (CoverageSuitesBundle bundle : dataManager.activeSuites()) {
        // Bundles backed by other coverage engines are skipped; the pattern variable gives typed
        // access to the Python engine's flag.
        if (bundle.getCoverageEngine() instanceof PyCoverageEngine engine) {
          // Inverts the current setting: if full lines are highlighted this turns it off, and
          // otherwise turns it on.
          engine.setLineHighlightingEnabled(!engine.shouldHighlightFullLines());
          // Re-selects the same bundle through the data manager once the engine flag has changed.
          dataManager.chooseSuitesBundle(bundle);
        }
      }
    }
  }

  @Override
  public @NotNull @Nls(capitalization = Nls.Capitalization.Sentence) String getAccessibleName() {
    return PythonProBundle.message("marker.python.coverage.accessible.name");
  }
}
