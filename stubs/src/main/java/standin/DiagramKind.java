// Stand-in host machinery (not rebuilt): opens a diagram (kind "diagram PROVIDER_ID [FILE]"): the provider finds its element in the context of the project and the file, builds its data model, and the nodes and edges are listed (the host's diagram renderer is not rebuilt: a plain text window, printed when headless).
package standin;

import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.DiagramEdge;
import com.intellij.diagram.DiagramNode;
import com.intellij.diagram.DiagramProvider;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.progress.EmptyProgressIndicator;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import org.jetbrains.annotations.NotNull;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Unlike the host, which takes the module, file and element from the user's current selection,
 * this class builds the data context from a map. The map always holds the project's first module,
 * and the file with its PSI directory or file only when a FILE argument is given. The model is
 * refreshed with at most a minute's wait, then described as text.
 */
public final class DiagramKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    DiagramProvider<Object> provider = DiagramProvider.findByID(id);
    if (provider == null) {
      System.err.println("no diagram provider '" + id + "'");
      return 2;
    }
    Map<String, Object> data = new HashMap<>();
    data.put(CommonDataKeys.PROJECT.getName(), project);
    data.put(PlatformCoreDataKeys.MODULE.getName(), ModuleManager.getInstance(project).getModules()[0]);
    VirtualFile file = null;
    if (!args.isEmpty()) {
      file = LocalFileSystem.getInstance().findFileByNioFile(project.getDir().resolve(args.get(0)));
      if (file == null) {
        System.err.println("no file " + args.get(0) + " in " + project.getDir());
        return 2;
      }
      PsiElement element = file.isDirectory() ? PsiManager.getInstance(project).findDirectory(file) : PsiManager.getInstance(project).findFile(file);
      data.put(CommonDataKeys.VIRTUAL_FILE.getName(), file);
      data.put(CommonDataKeys.PSI_ELEMENT.getName(), element);
      if (element instanceof PsiFile f) data.put(CommonDataKeys.PSI_FILE.getName(), f);
    }
    Object element = provider.getElementManager().findInDataContext(data::get);
    if (element == null) {
      System.out.println("diagram " + id + " (" + provider.getPresentableName() + "): no element to show here");
      return 1;
    }
    DiagramDataModel<Object> model = provider.createDataModel(project, element, file, null);
    model.refreshDataModelAsync(new EmptyProgressIndicator()).get(60, TimeUnit.SECONDS);
    String text = describe(provider, model);
    System.out.print(text);
    if (GraphicsEnvironment.isHeadless()) return 0;
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame(provider.getPresentableName());
      frame.setContentPane(new JScrollPane(new JTextArea(text)));
      frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      frame.setSize(700, 500);
      frame.setVisible(true);
    });
    return -1;
  }

  /** The model as text: one line per node (with its items) and one per edge. */
  public static <T> String describe(DiagramProvider<T> provider, DiagramDataModel<T> model) {
    StringBuilder b = new StringBuilder("diagram " + provider.getID() + " (" + provider.getPresentableName() + "): "
                                        + model.getNodes().size() + " nodes, " + model.getEdges().size() + " edges\n");
    for (DiagramNode<T> n : model.getNodes()) {
      b.append("  node ").append(provider.getElementManager().getElementTitle(n.getIdentifyingElement()));
      Object[] items = provider.getElementManager().getNodeItems(n.getIdentifyingElement());
      for (Object item : items) b.append(items[0] == item ? ": " : ", ").append(provider.getElementManager().getItemName(item, null));
      b.append('\n');
    }
    for (DiagramEdge<T> e : model.getEdges()) {
      b.append("  edge ").append(model.getNodeName(e.getSource())).append(" -> ").append(model.getNodeName(e.getTarget()))
        .append(" (").append(e.getRelationship().getName()).append(")\n");
    }
    return b.toString();
  }
}
