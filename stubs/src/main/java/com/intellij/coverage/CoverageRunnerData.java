// Stand-in for the coverage plug-in (host, not rebuilt): the runner settings that mark a run as a coverage run.
package com.intellij.coverage;

import com.intellij.execution.configurations.RunnerSettings;

public class CoverageRunnerData implements RunnerSettings {
  @Override
  public void readExternal(org.jdom.Element element) {
  }

  @Override
  public void writeExternal(org.jdom.Element element) {
  }
}
