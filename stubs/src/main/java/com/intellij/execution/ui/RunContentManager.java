// Stand-in for the host IDE's API (not rebuilt): run configurations and their execution.
package com.intellij.execution.ui;

import com.intellij.execution.Executor;
import com.intellij.openapi.project.Project;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The project's run tabs; with a display each shows in a window of the executor's tool window. */
public class RunContentManager {
  private static final Map<Project, RunContentManager> ourManagers = new ConcurrentHashMap<>();
  private final List<RunContentDescriptor> myDescriptors = new CopyOnWriteArrayList<>();
  private final Map<RunContentDescriptor, JFrame> myFrames = new ConcurrentHashMap<>();

  public static RunContentManager getInstance(Project project) { return ourManagers.computeIfAbsent(project, p -> new RunContentManager()); }

  public void showRunContent(Executor executor, RunContentDescriptor descriptor) {
    myDescriptors.add(descriptor);
    if (GraphicsEnvironment.isHeadless()) return;
    SwingUtilities.invokeLater(() -> {
      JFrame frame = new JFrame(executor.getToolWindowId() + ": " + descriptor.getDisplayName());
      frame.getContentPane().add(descriptor.getComponent());
      frame.setSize(700, 300);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setVisible(true);
      // Each tab opens in its own window titled with the executor's tool window id, and nothing is
      // shown when headless, whereas the platform adds a tab to that tool window.
      myFrames.put(descriptor, frame);
    });
  }

  public boolean removeRunContent(Executor executor, RunContentDescriptor descriptor) {
    JFrame frame = myFrames.remove(descriptor);
    if (frame != null) SwingUtilities.invokeLater(frame::dispose);
    return myDescriptors.remove(descriptor);
  }

  public List<RunContentDescriptor> getAllDescriptors() { return List.copyOf(myDescriptors); }
}
