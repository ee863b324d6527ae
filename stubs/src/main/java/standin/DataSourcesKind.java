// Stand-in host machinery (not rebuilt): detects the project's data sources as the database plug-in does on opening a project (kind "datasources detect"): every registered detector runs and each data source is printed.
package standin;

import com.intellij.database.autoconfig.DataSourceDetector;
import org.jetbrains.annotations.NotNull;

import java.util.List;

public final class DataSourcesKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) {
    DataSourceDetector.Builder builder = new DataSourceDetector.Builder();
    for (DataSourceDetector detector : DataSourceDetector.EP_NAME.getExtensionList()) detector.collectDataSources(project, builder);
    for (DataSourceDetector.DataSourceInfo ds : builder.getDataSources()) {
      System.out.println("data source " + ds.name() + ": " + ds.dbms() + " " + ds.url() + (ds.user() == null ? "" : " user=" + ds.user())
                         + " (" + ds.comment() + ")");
    }
    System.out.println(builder.getDataSources().size() + " data sources");
    return 0;
  }
}
