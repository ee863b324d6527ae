// Stand-in for the database plug-in (host, not rebuilt): detectors of data sources in a project's configuration files (extension com.intellij.database.dataSourceDetector).
package com.intellij.database.autoconfig;

import com.intellij.database.Dbms;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSourceDetector {
  public static final ExtensionPointName<DataSourceDetector> EP_NAME = ExtensionPointName.create("com.intellij.database.dataSourceDetector");
  public abstract void collectDataSources(Project project, Builder result);
  public abstract void collectDataSources(Module module, Builder result, boolean onTheFly);
  public abstract boolean isRelevantFile(PsiFile file);

  /** One detected data source. */
  public record DataSourceInfo(String name, Dbms dbms, String url, String user, String password, String comment, PsiElement source) { }

  /** Collects the detected data sources. */
  public static class Builder {
    private final List<DataSourceInfo> myDataSources = new ArrayList<>();
    public Builder add(DataSourceInfo info) { myDataSources.add(info); return this; }
    public List<DataSourceInfo> getDataSources() { return myDataSources; }
  }
}
