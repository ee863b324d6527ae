// Stand-in for the host IDE's API (not rebuilt): a pane of the project view: its tree, its options and its selection.
package com.intellij.ide.projectView.impl;

import com.intellij.ide.SelectInTarget;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.DataSink;
import com.intellij.openapi.actionSystem.UiDataProvider;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ActionCallback;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.ui.tree.TreeUtil;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractProjectViewPane implements Disposable, UiDataProvider {
  protected static final Logger LOG = Logger.getInstance(AbstractProjectViewPane.class);
  protected final Project myProject;
  protected JTree myTree;

  /** A pane that selects asynchronously (its selection promises a path). */
  public interface ProjectViewPaneWithAsyncSelect { }

  protected AbstractProjectViewPane(Project project) {
    myProject = project;
    Disposer.register(project, this);
  }

  public abstract String getId();

  public int getWeight() { return 0; }

  public abstract String getTitle();

  public abstract Icon getIcon();

  public abstract JComponent createComponent();

  public abstract SelectInTarget createSelectInTarget();

  public abstract ActionCallback updateFromRoot(boolean restoreExpandedPaths);

  public JTree getTree() { return myTree; }

  public Project getProject() { return myProject; }

  public boolean supportsManualOrder() { return false; }
  public boolean supportsAbbreviatePackageNames() { return true; }
  public boolean supportsCompactDirectories() { return false; }
  public boolean supportsFlattenModules() { return false; }
  public boolean supportsHideEmptyMiddlePackages() { return true; }
  public boolean supportsShowExcludedFiles() { return false; }
  public boolean supportsShowLibraryContents() { return true; }
  public boolean supportsShowModules() { return false; }
  public boolean supportsFoldersAlwaysOnTop() { return true; }
  public boolean supportsSortByType() { return true; }
  public boolean supportsSortByTime() { return true; }

  /** Turns drag and drop on for the tree (the stand-in's panes have none unless they override this). */
  protected void enableDnD() { }

  /** The selected nodes of the type (the tree's nodes themselves or their user objects). */
  public <T> List<T> getSelectedNodes(Class<T> type) {
    List<T> result = new ArrayList<>();
    TreePath[] paths = myTree == null ? null : myTree.getSelectionPaths();
    if (paths != null) {
      for (TreePath path : paths) {
        T node = TreeUtil.getUserObject(type, path.getLastPathComponent());
        if (node != null) result.add(node);
      }
    }
    return result;
  }

  @Override
  public void uiDataSnapshot(DataSink sink) {
    sink.set(com.intellij.openapi.actionSystem.CommonDataKeys.PROJECT, myProject);
  }

  @Override
  public void dispose() {
    myTree = null;
  }
}
