/*
 * Static checks that decide which files the Tailwind CSS support handles: ordinary files by their
 * lowercased extension, config files by their exact name.
 */
package com.intellij.tailwind.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import org.jetbrains.annotations.NotNull;

import java.util.Set;
import java.util.regex.Pattern;

public final class TailwindUtil {
  /**
   * matches() needs the whole name: tailwind.config.ts and tailwind.config.mjs match, but
   * tailwind.config.json and my.tailwind.config.js don't, and case counts.
   */
  private static final Pattern CONFIG_FILE_NAME = Pattern.compile("tailwind\\.config\\.(js|cjs|mjs|ts|cts|mts)");
  /** File types whose class lists and styles the language server understands. */
  private static final Set<String> SUPPORTED_EXTENSIONS = Set.of(
    "html", "htm", "xhtml", "css", "scss", "sass", "less", "pcss", "postcss",
    "js", "jsx", "mjs", "cjs", "ts", "tsx", "mts", "cts", "vue", "svelte", "astro",
    "php", "twig", "erb", "hbs", "handlebars", "md", "mdx");

  private TailwindUtil() {
  }

  public static boolean isSupportedFile(@NotNull Project project, @NotNull VirtualFile file) {
    String extension = file.getExtension();
    // Lowercasing lets INDEX.HTML count; directories and files without an extension never do.
    return !file.isDirectory() && extension != null && SUPPORTED_EXTENSIONS.contains(extension.toLowerCase());
  }

  public static boolean isTailwindConfigFile(@NotNull PsiFile file) {
    // Only the name is checked, not the contents.
    return isTailwindConfigFileName(file.getName());
  }

  public static boolean isTailwindConfigFileName(@NotNull String name) {
    return CONFIG_FILE_NAME.matcher(name).matches();
  }
}
