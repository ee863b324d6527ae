// Stand-in host machinery (not rebuilt): the Python plug-in's interpreter settings editing one interpreter (./run -p DIR editSdk INTERPRETER);
// a remote one through the registered Pythonid.remoteSdkEditor of its kind.
package standin;

import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.projectRoots.impl.SdkConfigurationUtil;
import com.jetbrains.python.remote.PyRemoteFilesChooser;
import com.jetbrains.python.remote.PyRemoteSdkAdditionalData;
import com.jetbrains.python.sdk.legacy.PythonSdkUtil;
import org.jetbrains.annotations.NotNull;

import javax.swing.SwingUtilities;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** `editSdk INTERPRETER` (a path or a remote interpreter's URL, as --interpreterPath= takes it): the registered editor that supports the
 *  interpreter's kind shows its edit dialog (a display is needed); where the kind has none, the interpreter's path is chosen through the
 *  editor's remote file chooser (headless: nothing is chosen and the path stays). */
public final class EditSdkKind implements LaunchKind {
  @Override
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    Sdk sdk = PythonSdkUtil.findSdkByPath(id);
    if (sdk == null) {
      System.err.println("no interpreter at '" + id + "'");
      return 2;
    }
    if (!(sdk.getSdkAdditionalData() instanceof PyRemoteSdkAdditionalData data)) {
      System.err.println(sdk.getName() + " (" + sdk.getHomePath() + ") is a local interpreter: it has no remote interpreter editor");
      return 1;
    }
    Object editor = null;
    for (Object e : PluginRegistry.get().<Object>extensions("Pythonid.remoteSdkEditor")) {
      if ((Boolean)call(e, "supports", data)) { editor = e; break; }
    }
    if (editor == null) {
      System.err.println("no editor is registered for " + data.getRemoteConnectionType().getName() + " interpreters");
      return 1;
    }
    System.out.println("editor: " + editor.getClass().getSimpleName());
    Object[] result = new Object[1];
    Object theEditor = editor;
    onEdt(() -> result[0] = call(theEditor, "createSdkEditorDialog", project, SdkConfigurationUtil.getAllSdks()));
    if (result[0] != null) {
      if (GraphicsEnvironment.isHeadless()) { System.err.println("the edit dialog needs a display"); return 2; }
      Object dialog = result[0];
      onEdt(() -> result[0] = (Boolean)call(dialog, "showAndGet") ? call(dialog, "getSdk") : null);
      System.out.println(result[0] instanceof Sdk edited ? "sdk: " + edited.getName() + " home=" + edited.getHomePath() : "cancelled");
      return 0;
    }
    PyRemoteFilesChooser chooser = (PyRemoteFilesChooser)call(editor, "createRemoteFileChooser");
    System.out.println("no edit dialog; the interpreter path is chosen through " + chooser.getClass().getSimpleName());
    onEdt(() -> result[0] = chooser.chooseRemoteFiles(project, data, false));
    String[] chosen = (String[])result[0];
    if (chosen.length == 0) {
      System.out.println("interpreter: " + data.getInterpreterPath() + " (unchanged: nothing chosen)");
    }
    else {
      data.setInterpreterPath(chosen[0]);
      System.out.println("interpreter: " + data.getInterpreterPath());
    }
    return 0;
  }

  /** Calls the editor's member by name: the extension point's interface belongs to the plug-in that declares it. */
  private static Object call(Object target, String name, Object... args) throws Exception {
    Method method = Arrays.stream(target.getClass().getMethods()).filter(m -> m.getName().equals(name) && m.getParameterCount() == args.length)
      .findFirst().orElseThrow(() -> new NoSuchMethodException(target.getClass().getName() + "." + name));
    return method.invoke(target, args);
  }

  private interface Step { void run() throws Exception; }

  private static void onEdt(Step step) throws Exception {
    Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try { step.run(); } catch (Exception e) { failure[0] = e; }
    });
    if (failure[0] != null) throw failure[0];
  }
}
