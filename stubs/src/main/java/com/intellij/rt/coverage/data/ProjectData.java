// Stand-in for the coverage agent's data model (host library, not rebuilt): the classes (files) of one coverage run.
package com.intellij.rt.coverage.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProjectData {
  private final Map<String, ClassData> myClasses = new LinkedHashMap<>();

  public ClassData getOrCreateClassData(String name) { return myClasses.computeIfAbsent(name, ClassData::new); }
  public ClassData getClassData(String name) { return myClasses.get(name); }
  public Map<String, ClassData> getClasses() { return myClasses; }
}
