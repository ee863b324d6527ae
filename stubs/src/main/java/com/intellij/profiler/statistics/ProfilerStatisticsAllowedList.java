// Stand-in for the profiler plug-in (host, not rebuilt): call trees of profiles, its tool window and UI scope.
package com.intellij.profiler.statistics;

import java.util.List;

public interface ProfilerStatisticsAllowedList {
  List<String> getTabIds();

  List<String> getEventIds();

  List<String> getAllowedNonActionPlaceNames();

  List<String> getTimelineGroups();
}
