// Stand-in for the host IDE's API (not rebuilt): action separators.
package com.intellij.openapi.actionSystem;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Separator extends AnAction {
  private static final Separator INSTANCE = new Separator();
  private final String myText;

  public Separator() {
    this(null);
  }

  public Separator(@Nullable String text) {
    myText = text;
  }

  public static @NotNull Separator getInstance() {
    return INSTANCE;
  }

  public static @NotNull Separator create() {
    return INSTANCE;
  }

  /**
   * Always makes a new separator, even for empty text, where the platform returns the shared
   * instance.
   */
  public static @NotNull Separator create(@Nullable String text) {
    return new Separator(text);
  }

  public @Nullable String getText() {
    return myText;
  }

  @Override
  public void actionPerformed(@NotNull AnActionEvent e) {
  }
}
