/*
 * Reports that the coverage package cannot be imported for a given SDK, using an HTML message that
 * offers to install it or to enable the bundled copy. The exception also listens for clicks in
 * that message and dispatches on the link target: INSTALL starts a package install for the SDK,
 * and ENABLE switches the project option to bundled coverage.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.CoverageBundle;
import com.intellij.execution.ExecutionException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.util.text.HtmlChunk;
import com.jetbrains.python.PythonProBundle;
import com.jetbrains.python.packaging.PyPackageManagerUI;
import com.jetbrains.python.packaging.PyPackageUtil;
import com.jetbrains.python.packaging.PyRequirementsKt;

import java.util.Collections;
import java.util.List;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.jetbrains.annotations.NotNull;

public final class PyCoverageNotImportableException extends ExecutionException implements HyperlinkListener {

  /**
   * Link target written into the message and compared with the clicked link's description in
   * hyperlinkUpdate; both sides must use the same string.
   */
  private static final String INSTALL = "INSTALL";

  private static final String ENABLE = "ENABLE";

  private final @NotNull Project myProject;

  private final Sdk mySdk;

  public PyCoverageNotImportableException(@NotNull Project project, Sdk sdk) {
    // The message is built by a static helper because the call to super must come first in the
    // constructor.
    super(buildMessage(project, sdk));
    myProject = project;
    mySdk = sdk;
  }
  
  private static String buildMessage(Project project, Sdk sdk) {
    // When package management is disabled for the SDK, the install option is plain text, so no
    // INSTALL link can be clicked.
    String install =
      PyPackageUtil.packageManagementEnabled(sdk, false, false)
      ? HtmlChunk.link(INSTALL, CoverageBundle.message("coverage.is.not.importable.option.install")).toString()
      : CoverageBundle.message("coverage.is.not.importable.option.install");
    String enable = HtmlChunk.link(ENABLE, CoverageBundle.message("coverage.is.not.importable.option.enable")).toString();
    String useBundled = PythonProBundle.message("python.coverage.use.bundled");
    return CoverageBundle.message("coverage.is.not.importable", install, enable,useBundled);
  }

  @Override
  public void hyperlinkUpdate(HyperlinkEvent event) {
    // Only clicks act here; hover enter and exit events fall through without effect.
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      if (INSTALL.equals(event.getDescription())) {
        installCoverage(myProject, mySdk);
      }
      else if (ENABLE.equals(event.getDescription())) {
        enableBundled(myProject);
      }
    }
  }

  private static void enableBundled(@NotNull Project project) {
    PyCoverageOptionsProvider.getInstance(project).setUseBundledCoveragePy(true);
  }

  private static void installCoverage(@NotNull Project project, @NotNull Sdk sdk) {
    // Both listener callbacks are empty, so nothing here reacts to the install starting, finishing
    // or failing.
    PyPackageManagerUI ui = new PyPackageManagerUI(project, sdk,
                                                   new PyPackageManagerUI.Listener() {
                                                     @Override
                                                     public void started() {
                                                     }

                                                     @Override
                                                     public void finished(List<ExecutionException> exceptions) {
                                                     }
                                                   });
    // Requests the package named coverage with no version constraint and no extra install
    // arguments.
    ui.install(Collections.singletonList(PyRequirementsKt.pyRequirement("coverage", null)), Collections.emptyList());
  }
}
