/*
 * Loads the plug-in's icon once, from /icons/tailwind.png among this class's resources; the class
 * can't be instantiated.
 */
package icons;

import com.intellij.openapi.util.IconLoader;

import javax.swing.Icon;

public final class TailwindcssIcons {
  /** Placeholder art: a solid teal circle. */
  public static final Icon Tailwind_16 = IconLoader.getIcon("/icons/tailwind.png", TailwindcssIcons.class);

  private TailwindcssIcons() {
  }
}
