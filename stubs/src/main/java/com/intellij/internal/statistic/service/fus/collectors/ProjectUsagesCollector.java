// Stand-in for the host IDE's API (not rebuilt): collects metrics of a project (the stand-in sends nothing).
package com.intellij.internal.statistic.service.fus.collectors;

import com.intellij.internal.statistic.beans.MetricEvent;
import com.intellij.internal.statistic.eventLog.EventLogGroup;
import com.intellij.openapi.project.Project;

import java.util.Set;

public abstract class ProjectUsagesCollector {
  public abstract EventLogGroup getGroup();

  public Set<MetricEvent> getMetrics(Project project) { return Set.of(); }
}
