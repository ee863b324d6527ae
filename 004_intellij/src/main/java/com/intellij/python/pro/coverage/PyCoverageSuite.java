/*
 * Holds a coverage suite for the Python engine and adds a working directory that is saved and
 * restored along with the base suite state.
 */
package com.intellij.python.pro.coverage;

import com.intellij.coverage.BaseCoverageSuite;
import com.intellij.coverage.CoverageEngine;
import com.intellij.coverage.CoverageFileProvider;
import com.intellij.coverage.CoverageRunner;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.InvalidDataException;
import com.intellij.openapi.util.WriteExternalException;
import com.intellij.openapi.util.text.StringUtil;

import org.jdom.Element;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PyCoverageSuite extends BaseCoverageSuite {
  private final PyCoverageEngine myCoverageEngine;
  private String myWorkingDirectory;
  private static final String WORKING_DIRECTORY = "WORKING_DIRECTORY";

  /**
   * Leaves the working directory null until readExternal sets it.
   */
  public PyCoverageSuite(@NotNull final PyCoverageEngine coverageEngine) {
    myCoverageEngine = coverageEngine;
  }

  public PyCoverageSuite(final String name,
                         final Project project,
                         final CoverageRunner runner,
                         final CoverageFileProvider fileProvider,
                         final long lastCoverageTimeStamp,
                         final String workingDirectory,
                         final PyCoverageEngine coverageEngine) {
    super(name, project, runner, fileProvider, lastCoverageTimeStamp);
    myWorkingDirectory = workingDirectory;
    myCoverageEngine = coverageEngine;
    // Turns on test folder tracking only for suites built by this constructor.
    myTrackTestFolders = true;
  }

  @Nullable
  public String getWorkingDirectory() {
    return myWorkingDirectory;
  }

  @NotNull
  @Override
  public CoverageEngine getCoverageEngine() {
    return myCoverageEngine;
  }

  @Override
  public void writeExternal(Element element) throws WriteExternalException {
    super.writeExternal(element);
    // Stores null as an empty string.
    element.setAttribute(WORKING_DIRECTORY, StringUtil.notNullize(myWorkingDirectory));
  }

  @Override
  public void readExternal(Element element) throws InvalidDataException {
    super.readExternal(element);
    // Maps an empty or absent attribute back to null, so a null directory survives the round trip
    // and an empty one comes back as null.
    myWorkingDirectory = StringUtil.nullize(element.getAttributeValue(WORKING_DIRECTORY));
  }
}
