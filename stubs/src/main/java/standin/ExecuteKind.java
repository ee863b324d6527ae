// Stand-in host machinery (not rebuilt): runs a run configuration with a registered executor, as its button would
// (./run -p DIR execute TYPE_ID --executor=ID [--press=ACTION_TEXT@SECONDS ...] [--option=value ...]); presses the run tab's toolbar
// actions, then prints the console and what the editors opened meanwhile show (tables, trees, graphs). The exit code is the process's
// (at a display, once the windows are closed).
package standin;

import com.intellij.execution.Executor;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.executors.DefaultDebugExecutor;
import com.intellij.execution.executors.DefaultRunExecutor;
import com.intellij.execution.process.ProcessHandler;
import com.intellij.execution.runners.ExecutionEnvironment;
import com.intellij.execution.runners.ProgramRunner;
import com.intellij.execution.ui.ConsoleView;
import com.intellij.execution.ui.RunContentDescriptor;
import com.intellij.execution.ui.RunContentManager;
import com.intellij.ide.DataManager;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.fileEditor.FileEditor;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.graph.base.Node;
import com.intellij.openapi.graph.view.Graph2DView;
import com.intellij.openapi.graph.view.NodeRealizer;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ui.SimpleColoredComponent;
import org.jetbrains.annotations.NotNull;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;

public final class ExecuteKind implements LaunchKind {
  private static final long WAIT_MS = 15_000;

  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    RunConfiguration configuration = RunKind.configure(project, id, args, List.of("--executor=", "--press="));
    if (configuration == null) return 1;
    String executorId = DefaultRunExecutor.EXECUTOR_ID;
    List<String> presses = new ArrayList<>();
    for (String arg : args) {
      if (arg.startsWith("--executor=")) executorId = arg.substring("--executor=".length());
      else if (arg.startsWith("--press=")) presses.add(arg.substring("--press=".length()));
    }
    Executor executor = executor(executorId);
    ProgramRunner<?> runner = executor == null ? null : ProgramRunner.getRunner(executorId, configuration);
    if (runner == null) {
      System.err.println("no runner runs " + configuration + " with executor '" + executorId + "'");
      return 2;
    }
    int before = RunContentManager.getInstance(project).getAllDescriptors().size();
    runner.execute(new ExecutionEnvironment(executor, runner, configuration, project));
    List<RunContentDescriptor> all = RunContentManager.getInstance(project).getAllDescriptors();
    if (all.size() == before) {
      System.out.println(configuration.getName() + ": no run tab");
      return 1;
    }
    RunContentDescriptor descriptor = all.get(all.size() - 1);
    ProcessHandler handler = descriptor.getProcessHandler();
    int expectedEditors = 1;
    for (String press : presses) {
      int at = press.lastIndexOf('@');
      Thread.sleep(at < 0 ? 1000 : (long)(Double.parseDouble(press.substring(at + 1)) * 1000));
      String text = at < 0 ? press : press.substring(0, at);
      if (press(descriptor, text)) expectedEditors++;
      else System.out.println("no action '" + text + "' in the run tab");
    }
    int exitCode = RunKind.exitCode(handler);
    if (descriptor.getExecutionConsole() instanceof ConsoleView console) System.out.print("console:\n" + console.getText());
    FileEditorManager editors = FileEditorManager.getInstance(project);
    long deadline = System.currentTimeMillis() + WAIT_MS;
    while (editors.getOpenFiles().length < expectedEditors && System.currentTimeMillis() < deadline) Thread.sleep(100);
    Thread.sleep(1000); // views fill in the background (call graphs)
    for (VirtualFile file : editors.getOpenFiles()) {
      for (FileEditor editor : editors.getEditors(file)) {
        System.out.println("editor: " + editor.getName() + " (" + file.getPath() + ")");
        SwingUtilities.invokeAndWait(() -> print(editor.getComponent(), ""));
      }
    }
    if (!GraphicsEnvironment.isHeadless()) Launcher.waitForWindows();
    return exitCode;
  }

  private static Executor executor(String id) {
    if (id.equals(DefaultRunExecutor.EXECUTOR_ID)) return DefaultRunExecutor.getRunExecutorInstance();
    if (id.equals(DefaultDebugExecutor.EXECUTOR_ID)) return DefaultDebugExecutor.getDebugExecutorInstance();
    for (Executor e : PluginRegistry.get().<Executor>extensions("com.intellij.executor")) {
      if (e.getId().equals(id)) return e;
    }
    System.err.println("no executor '" + id + "'");
    return null;
  }

  /** Performs the run tab's toolbar action with this text. */
  private static boolean press(RunContentDescriptor descriptor, String text) {
    for (Component c : components(descriptor.getComponent())) {
      if (c instanceof JComponent j && j.getClientProperty(ActionToolbar.class) instanceof ActionToolbar.Buttons toolbar) {
        for (AnAction action : toolbar.getActions()) {
          if (!text.equals(action.getTemplatePresentation().getText())) continue;
          System.out.println("pressed: " + text);
          // A real toolbar button updates its action first and ignores the press while the action
          // is disabled or hidden; here the action is picked by its template text and performed
          // without an update, so it runs in whatever state it is in.
          action.actionPerformed(AnActionEvent.createFromAnAction(action, null, "RunToolbar", DataManager.getInstance().getDataContext(j)));
          return true;
        }
      }
    }
    return false;
  }

  private static String text(Component rendered) {
    if (rendered instanceof SimpleColoredComponent s) return String.join(" ", s.getFragments()).trim();
    if (rendered instanceof JLabel l) return l.getText();
    return rendered.toString();
  }

  private static List<Component> components(Component root) {
    List<Component> result = new ArrayList<>();
    result.add(root);
    if (root instanceof Container c) for (Component child : c.getComponents()) result.addAll(components(child));
    return result;
  }

  /** Prints the tables (rendered rows), trees (rendered nodes) and graphs (node labels) in the component, by tab. */
  private static void print(Component c, String indent) {
    if (c instanceof javax.swing.JTabbedPane tabs) {
      for (int i = 0; i < tabs.getTabCount(); i++) {
        System.out.println(indent + "tab: " + tabs.getTitleAt(i));
        print(tabs.getComponentAt(i), indent + "  ");
      }
      return;
    }
    if (c instanceof JTable table) {
      List<String> header = new ArrayList<>();
      for (int col = 0; col < table.getColumnCount(); col++) header.add(table.getColumnName(col));
      System.out.println(indent + String.join(" | ", header));
      for (int row = 0; row < table.getRowCount(); row++) {
        List<String> cells = new ArrayList<>();
        for (int col = 0; col < table.getColumnCount(); col++) {
          TableCellRenderer r = table.getCellRenderer(row, col);
          Component rendered = r.getTableCellRendererComponent(table, table.getValueAt(row, col), false, false, row, col);
          cells.add(text(rendered));
        }
        System.out.println(indent + String.join(" | ", cells));
      }
      return;
    }
    if (c instanceof JTree tree) {
      for (int row = 0; row < tree.getRowCount(); row++) {
        Object node = tree.getPathForRow(row).getLastPathComponent();
        Component rendered = tree.getCellRenderer().getTreeCellRendererComponent(tree, node, false, true, false, row, false);
        System.out.println(indent + "  ".repeat(tree.getPathForRow(row).getPathCount() - 1) + text(rendered));
      }
      return;
    }
    if (c instanceof JComponent j && j.getClientProperty(Graph2DView.class) instanceof Graph2DView view) {
      System.out.println(indent + "graph: " + view.getGraph2D().getNodes().size() + " nodes, " + view.getGraph2D().getEdges().size() + " edges");
      for (Node n : view.getGraph2D().getNodes()) {
        NodeRealizer r = view.getGraph2D().getRealizer(n);
        List<String> labels = new ArrayList<>();
        for (Component part : components(view.nodeComponent(r))) if (part instanceof JLabel l) labels.add(l.getText());
        System.out.println(indent + "  " + String.join(" ", labels));
      }
      return;
    }
    if (c instanceof JLabel label && label.getText() != null && !label.getText().isBlank()) System.out.println(indent + label.getText());
    if (c instanceof Container container) for (Component child : container.getComponents()) print(child, indent);
  }
}
