// Stand-in host machinery (not rebuilt): starts a registered action on the project and a selected file, as a menu click would
// (`action ID [FILE] [--panel ACTION_ID...]`: then the other actions on the side view it opens beside a table).
package standin;

import com.intellij.openapi.actionSystem.*;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;

import javax.swing.SwingUtilities;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ActionKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    AnAction action = ActionManager.getInstance().getAction(id);
    if (action == null) {
      System.err.println("no action '" + id + "'; registered: " + PluginRegistry.get().actionIds());
      return 2;
    }
    int panel = args.indexOf("--panel");
    List<String> panelActions = panel < 0 ? List.of() : args.subList(panel + 1, args.size());
    if (panel >= 0) args = args.subList(0, panel);
    Map<String, Object> data = new HashMap<>();
    data.put(CommonDataKeys.PROJECT.getName(), project);
    if (!args.isEmpty()) {
      VirtualFile file = LocalFileSystem.getInstance().findFileByNioFile(project.getDir().resolve(args.get(0)));
      if (file == null) {
        System.err.println("no file " + args.get(0) + " in " + project.getDir());
        return 2;
      }
      data.put(CommonDataKeys.VIRTUAL_FILE.getName(), file);
      data.put(CommonDataKeys.VIRTUAL_FILE_ARRAY.getName(), new VirtualFile[]{file});
      // the data tool window's selected item, as that window offers the file
      data.put(PlatformDataKeys.SELECTED_ITEM.getName(), new com.intellij.dataspell.impl.toolwindow.FileUi(
        new com.intellij.dataspell.impl.toolwindow.FileUi.Descriptor(file::getUrl)));
    }
    // The data context is only this map: any other key gives null, whereas the IDE's context also
    // asks the focused component.
    AnActionEvent event = AnActionEvent.createFromAnAction(action, null, ActionPlaces.MAIN_MENU, data::get);
    if (action instanceof com.intellij.openapi.actionSystem.ex.CustomComponentAction custom) {  // a toolbar shows it as its own component
      try {
        System.out.println("component: " + custom.createCustomComponent(event.getPresentation(), event.getPlace()).getClass().getName());
      }
      catch (RuntimeException | LinkageError e) {
        System.out.println("component stopped: " + e);
      }
    }
    int[] code = {0};
    Runnable perform = () -> {
      action.beforeActionPerformedUpdate(event);
      Presentation p = event.getPresentation();
      System.out.println("action " + id + ": enabled=" + p.isEnabled() + " visible=" + p.isVisible() + " text=" + p.getText());
      if (p.isEnabledAndVisible()) action.actionPerformed(event);
      else code[0] = 1;
    };
    // Actions that do not ask for EDT run update and actionPerformed on the calling thread here;
    // the IDE always calls actionPerformed on the Swing thread.
    if (action.getActionUpdateThread() == ActionUpdateThread.EDT) SwingUtilities.invokeAndWait(perform);
    else perform.run();
    com.intellij.openapi.progress.ProgressManager.awaitBackgroundTasks();
    if (code[0] == 0 && !panelActions.isEmpty()) {
      var views = PanelActions.awaitSideViews(project);
      if (views.isEmpty()) { System.out.println("no side view opened"); return 1; }
      for (String panelAction : panelActions) PanelActions.perform(project, panelAction, views.get(0).getComponent());
    }
    return code[0] == 0 ? -1 : code[0];
  }
}
