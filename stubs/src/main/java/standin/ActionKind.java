// Stand-in host machinery (not rebuilt): starts a registered action on the project and a selected file, as a menu click would.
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
    }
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
    if (action.getActionUpdateThread() == ActionUpdateThread.EDT) SwingUtilities.invokeAndWait(perform);
    else perform.run();
    return code[0] == 0 ? -1 : code[0];
  }
}
