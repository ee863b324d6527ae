// Stand-in for the host IDE's API (not rebuilt): Swing helpers and the theme's standard colours.
package com.intellij.util.ui;

import com.intellij.util.containers.JBIterable;
import org.jetbrains.annotations.NotNull;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

public final class UIUtil {
  private UIUtil() {
  }

  /** Walks a component tree. */
  public static final class ComponentTraverser {
    private final Component myRoot;

    ComponentTraverser(Component root) {
      myRoot = root;
    }

    public @NotNull JBIterable<Component> preOrderDfsTraversal() {
      List<Component> result = new ArrayList<>();
      collect(myRoot, result);
      return JBIterable.from(result);
    }

    private static void collect(Component c, List<Component> result) {
      result.add(c);
      if (c instanceof Container container) for (Component child : container.getComponents()) collect(child, result);
    }
  }

  public static @NotNull ComponentTraverser uiTraverser(@NotNull Component root) {
    return new ComponentTraverser(root);
  }

  public static void layoutRecursively(@NotNull Component component) {
    if (component instanceof Container container) {
      container.doLayout();
      for (Component child : container.getComponents()) layoutRecursively(child);
    }
  }

  public static @NotNull Color toAlpha(@NotNull Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, alpha)));
  }

  public static void invokeLaterIfNeeded(@NotNull Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else SwingUtilities.invokeLater(runnable);
  }

  private static Color uiColor(String key, Color fallback) {
    Color c = UIManager.getColor(key);
    return c != null ? c : fallback;
  }

  public static @NotNull Color getListBackground() {
    return uiColor("List.background", Color.WHITE);
  }

  public static @NotNull Color getListForeground() {
    return uiColor("List.foreground", Color.BLACK);
  }

  public static @NotNull Color getListBackground(boolean selected, boolean focused) {
    return selected ? uiColor("List.selectionBackground", focused ? new Color(0x2675BF) : new Color(0xD5D5D5)) : getListBackground();
  }

  public static @NotNull Color getListForeground(boolean selected, boolean focused) {
    return selected && focused ? uiColor("List.selectionForeground", Color.WHITE) : getListForeground();
  }

  public static @NotNull Color getLabelDisabledForeground() {
    return uiColor("Label.disabledForeground", Color.GRAY);
  }

  /** The font as it is (the stand-in's fonts fall back through Java's logical fonts). */
  public static @NotNull Font getFontWithFallback(@NotNull Font font) {
    return font;
  }

  public static @NotNull Font getFontWithFallback(@NotNull String family, int style, int size) {
    return new Font(family, style, size);
  }

  /** A style sheet for [font], the text and link colours, and an optional extra rule. */
  public static @NotNull String getCssFontDeclaration(@NotNull Font font, java.awt.Color fgColor, java.awt.Color linkColor, String liImg) {
    // liImg is ignored here, while the IDE's version uses it to set an image for list item
    // bullets.
    String fg = fgColor == null ? "" : String.format(" color: #%06x;", fgColor.getRGB() & 0xFFFFFF);
    String link = linkColor == null ? "" : String.format(" a { color: #%06x; }", linkColor.getRGB() & 0xFFFFFF);
    return "<style>body { font-family: '" + font.getFamily() + "'; font-size: " + font.getSize() + "pt;" + fg + " }" + link + "</style>";
  }

  public static @NotNull String getCssFontDeclaration(@NotNull Font font) {
    return "<style>body { font-family: '" + font.getFamily() + "'; font-size: " + font.getSize() + "pt; }</style>";
  }

  public static <T> T invokeAndWaitIfNeeded(@NotNull com.intellij.openapi.util.Computable<T> computable) {
    Object[] result = new Object[1];
    invokeAndWaitIfNeeded((Runnable)() -> result[0] = computable.compute());
    @SuppressWarnings("unchecked") T t = (T)result[0];
    return t;
  }

  public static void invokeAndWaitIfNeeded(@NotNull Runnable runnable) {
    if (SwingUtilities.isEventDispatchThread()) runnable.run();
    else {
      try {
        SwingUtilities.invokeAndWait(runnable);
      }
      catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
      catch (java.lang.reflect.InvocationTargetException e) {
        throw new RuntimeException(e.getCause());
      }
    }
  }

  /**
   * A fixed grey here, whereas the IDE reads the panel background from the current theme.
   */
  public static @NotNull Color getPanelBackground() { return new Color(0xF2F2F2); }

  /**
   * Always white here; the IDE takes the editor pane background from the current theme.
   */
  public static @NotNull Color getEditorPaneBackground() { return Color.WHITE; }

  public static <T> java.util.List<T> findComponentsOfType(Component parent, Class<T> type) {
    java.util.List<T> result = new java.util.ArrayList<>();
    if (type.isInstance(parent)) result.add(type.cast(parent));
    if (parent instanceof java.awt.Container c) for (Component child : c.getComponents()) result.addAll(findComponentsOfType(child, type));
    return result;
  }

  /** The index the mnemonic character will have once its marker ('&' or '_'; "&&" is a literal '&') is removed; -1 when there is none. */
  public static int getDisplayMnemonicIndex(@NotNull String text) {
    for (int i = 0; i < text.length() - 1; i++) {
      char c = text.charAt(i);
      if (c == '&' && text.charAt(i + 1) == '&') { i++; continue; }
      if (c == '&' || c == '_' || c == '\u001B') return i;
    }
    return -1;
  }

  public static @NotNull String removeMnemonic(@NotNull String text) {
    int index = getDisplayMnemonicIndex(text);
    String s = index < 0 ? text : text.substring(0, index) + text.substring(index + 1);
    return s.replace("&&", "&");
  }

  public static javax.swing.Icon getBalloonWarningIcon() { return com.intellij.icons.AllIcons.General.BalloonWarning; }

  /** Marks a component as shown (or no longer shown) somewhere other than its own window, e.g. on a client. */
  public static void markAsShowing(@NotNull javax.swing.JComponent component, boolean value) { component.putClientProperty("html.disable.showing", value ? Boolean.TRUE : null); }

  /** The component that acts as the parent of a component shown outside the hierarchy (e.g. in a popup). */
  public static void setFosterParent(@NotNull javax.swing.JComponent component, Component parent) { component.putClientProperty("foster.parent", parent); }
}
