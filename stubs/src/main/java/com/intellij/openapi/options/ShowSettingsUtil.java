// Stand-in for the host IDE's API (not rebuilt): opens one settings page in a dialog.
package com.intellij.openapi.options;

public class ShowSettingsUtil {
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();
  public static ShowSettingsUtil getInstance() { return INSTANCE; }
  /** Creates the page (with the project when it takes one) and shows it; OK applies it. */
  public <T extends Configurable> void showSettingsDialog(com.intellij.openapi.project.Project project, Class<T> configurableClass) {
    Configurable page;
    try {
      try { page = configurableClass.getConstructor(com.intellij.openapi.project.Project.class).newInstance(project); }
      catch (NoSuchMethodException e) { page = configurableClass.getConstructor().newInstance(); }
    }
    catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
    Configurable shown = page;
    com.intellij.openapi.ui.DialogWrapper dialog = new com.intellij.openapi.ui.DialogWrapper(project) {
      { setTitle(shown.getDisplayName()); init(); }
      @Override protected javax.swing.JComponent createCenterPanel() { return shown.createComponent(); }
    };
    if (dialog.showAndGet()) {
      // A page that refuses to apply throws here, while the platform's dialog shows the error and
      // stays open.
      try { shown.apply(); } catch (ConfigurationException e) { throw new IllegalStateException(e); }
    }
  }
}
