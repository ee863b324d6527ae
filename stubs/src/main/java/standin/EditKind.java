// Stand-in host machinery (not rebuilt): opens a run configuration's settings editor in a window (./run -p DIR edit TYPE_ID [--option=value ...]);
// the check's message shows under the settings; OK applies the editor and prints the configuration and its check (a warning is printed and OK
// still closes; an error keeps the window).
package standin;

import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.execution.configurations.RuntimeConfigurationException;
import com.intellij.execution.configurations.RuntimeConfigurationWarning;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SettingsEditor;
import org.jetbrains.annotations.NotNull;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import java.awt.BorderLayout;
import java.util.List;

public final class EditKind implements LaunchKind {
  @Override
  @SuppressWarnings("unchecked")
  public int launch(@NotNull ProjectImpl project, @NotNull String id, @NotNull List<String> args) throws Exception {
    RunConfiguration configuration = RunKind.configure(project, id, args, List.of(), false);
    if (configuration == null) return 1;
    SettingsEditor<RunConfiguration> editor = (SettingsEditor<RunConfiguration>)configuration.getConfigurationEditor();
    SwingUtilities.invokeAndWait(() -> {
      JFrame frame = new JFrame(configuration.getType().getDisplayName() + ": " + configuration.getName());
      JLabel status = new JLabel(" ");
      JButton ok = new JButton("OK");
      ok.addActionListener(e -> {
        try {
          editor.applyTo(configuration);
          try {
            configuration.checkConfiguration();
          }
          catch (RuntimeConfigurationWarning ex) {
            System.out.println("warning: " + ex.getMessage());
          }
          System.out.println("applied: " + configuration);
          frame.dispose();
        }
        catch (RuntimeConfigurationException ex) {
          System.out.println("invalid configuration: " + ex.getMessage());
          status.setText(ex.getMessage());
        }
        catch (ConfigurationException ex) {
          status.setText(ex.getMessage());
        }
      });
      editor.resetFrom(configuration);
      try {
        configuration.checkConfiguration(); // its warning or error shows under the settings, as the host's dialog shows it
      }
      catch (RuntimeConfigurationException ex) {
        status.setText(ex.getMessage());
      }
      JPanel buttons = new JPanel(new BorderLayout());
      buttons.add(status, BorderLayout.CENTER);
      buttons.add(ok, BorderLayout.EAST);
      frame.getContentPane().add(editor.getComponent(), BorderLayout.CENTER);
      frame.getContentPane().add(buttons, BorderLayout.SOUTH);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.pack();
      frame.setVisible(true);
    });
    return -1;
  }
}
