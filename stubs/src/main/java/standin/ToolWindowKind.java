// Stand-in host machinery (not rebuilt): opens a registered tool window (kind "toolwindow ID"): its factory makes the tabs, shown in a window (printed when headless).
package standin;

import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.ui.content.Content;
import org.jetbrains.annotations.NotNull;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

public final class ToolWindowKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    ToolWindow window = ToolWindowManager.getInstance(project).getToolWindow(id);
    if (window == null) {
      System.err.println("no tool window '" + id + "' (not registered, or its factory is not applicable); registered: "
                         + Arrays.toString(ToolWindowManager.getInstance(project).getToolWindowIds()));
      return 2;
    }
    SwingUtilities.invokeAndWait(() -> window.show(null));
    CoroutineScopesKt.awaitServiceWork(20_000);
    Content[] contents = window.getContentManager().getContents();
    System.out.println("tool window " + id + ": title=" + window.getStripeTitle() + " available=" + window.isAvailable() + " tabs=" + contents.length);
    if (GraphicsEnvironment.isHeadless()) return 0;
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame(window.getStripeTitle());
      JTabbedPane tabs = new JTabbedPane();
      for (Content c : contents) tabs.addTab(c.getDisplayName() == null ? window.getStripeTitle() : c.getDisplayName(), c.getComponent());
      frame.setContentPane(tabs);
      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      frame.setSize(800, 500);
      frame.setVisible(true);
    });
    return -1;
  }
}
