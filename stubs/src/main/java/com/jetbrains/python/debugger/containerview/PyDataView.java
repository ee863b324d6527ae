// Stand-in for the Python plug-in (host, not rebuilt): its debugger.
package com.jetbrains.python.debugger.containerview;

import com.intellij.openapi.project.Project;
import com.jetbrains.python.debugger.ArrayChunk;
import com.jetbrains.python.debugger.PyDebugValue;
import com.jetbrains.python.debugger.PyDebuggerException;
import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The data viewer: with a registered panel factory, as the tool window does, a viewer panel on the value's frame accessor loads it
 *  (kept for the launcher to print); else the first chunk of an array or data frame is loaded and shown as rows (printed, as there is no
 *  tool window). The first load asks -1 rows and -1 columns, so that the value's own metadata picks the shape (a 1-D array's orientation). */
public class PyDataView {
  private static final Map<Project, PyDataView> ourViews = new ConcurrentHashMap<>();
  private final Project myProject;
  private volatile ArrayChunk myShown;
  private volatile PyDataViewerPanel myShownPanel;

  private PyDataView(@NotNull Project project) {
    myProject = project;
  }

  public static @NotNull PyDataView getInstance(@NotNull Project project) {
    return ourViews.computeIfAbsent(project, PyDataView::new);
  }

  public void show(@NotNull PyDebugValue value) {
    if (!PyDataViewPanelFactory.EP_NAME.getExtensionList().isEmpty()) {
      com.intellij.util.ui.UIUtil.invokeAndWaitIfNeeded(() -> {
        PyDataViewerPanel panel = new PyDataViewerPanel(myProject, value.getFrameAccessor());
        panel.getComponent().apply(value.getName(), false, null);
        myShownPanel = panel;
      });
      return;
    }
    try {
      ArrayChunk chunk = value.getFrameAccessor().getArrayItems(value, 0, 0, -1, -1, "%");
      myShown = chunk;
      StringBuilder text = new StringBuilder("data view " + value.getName() + ": " + chunk.getRows() + "x" + chunk.getColumns() + " " + chunk.getType()
                                             + " min=" + chunk.getMin() + " max=" + chunk.getMax() + "\n");
      for (Object[] row : chunk.getData()) text.append("  ").append(Arrays.toString(row)).append('\n');
      System.out.print(text);
    }
    catch (PyDebuggerException e) {
      System.out.println("data view " + value.getName() + ": " + e.getMessage());
    }
  }

  /** The viewer panel shown last, or null. */
  public PyDataViewerPanel getShownPanel() {
    return myShownPanel;
  }

  /** The chunk shown last, or null. */
  public ArrayChunk getShownChunk() {
    return myShown;
  }

  /** Whether tables are coloured by value (the viewer's setting; on by default). */
  public static boolean isColoringEnabled(@NotNull Project project) {
    return com.intellij.ide.util.PropertiesComponent.getInstance(project).getBoolean("python.debugger.dataview.coloring", true);
  }

  public static void setColoringEnabled(@NotNull Project project, boolean enabled) {
    com.intellij.ide.util.PropertiesComponent.getInstance(project).setValue("python.debugger.dataview.coloring", enabled, true);
  }
}
