// Stand-in for the host IDE's API (not rebuilt): the data contexts of UI components (a component that is a DataProvider answers for itself and its children).
package com.intellij.ide;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataKey;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;

import java.awt.Component;

public class DataManager {
  private static final DataManager INSTANCE = new DataManager();
  public static DataManager getInstance() { return INSTANCE; }
  public DataContext getDataContext(Component component) {
    return dataId -> {
      if ("contextComponent".equals(dataId)) return component;
      for (Component c = component; c != null; c = c.getParent()) {
        if (c instanceof UiDataProvider u) {
          Object[] found = {null};
          u.uiDataSnapshot(new DataSink() {
            @Override public <T> void set(DataKey<T> key, T value) { if (found[0] == null && key.getName().equals(dataId)) found[0] = value; }
          });
          if (found[0] != null) return found[0];
        }
        if (c instanceof DataProvider p) {
          Object o = p.getData(dataId);
          if (o != null) return o;
        }
        if (c instanceof javax.swing.JComponent jc && jc.getClientProperty(DataProvider.class) instanceof DataProvider p) {
          Object o = p.getData(dataId);
          if (o != null) return o;
        }
      }
      Project[] open = ProjectManager.getInstance().getOpenProjects();
      return "project".equals(dataId) && open.length == 1 ? open[0] : null;
    };
  }
  /**
   * Always empty here, while the platform gives the data context of the focused component.
   */
  public DataContext getDataContext() { return DataContext.EMPTY_CONTEXT; }

  /** The provider answers for the component and its children (kept as the component's client property). */
  public static void registerDataProvider(javax.swing.JComponent component, DataProvider provider) {
    component.putClientProperty(DataProvider.class, provider);
  }

  public static void removeDataProvider(javax.swing.JComponent component) {
    component.putClientProperty(DataProvider.class, null);
  }
}
