/*
 * Holds two strings per project: the server package choice, turned into a NodePackageRef on
 * request, and the configuration text. The text is parsed into JSON on each call and falls back to
 * an empty object. The setters store text unchecked, so invalid JSON shows only as a logged
 * warning when it is parsed.
 */
package com.intellij.tailwind.settings;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.intellij.javascript.nodejs.util.NodePackage;
import com.intellij.javascript.nodejs.util.NodePackageRef;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;

/**
 * Project settings of the Tailwind CSS support: which language server package runs ("Default" is the one bundled with the
 * plugin, anything else a package directory) and the JSON sent to it as the "tailwindCSS" configuration section.
 */
@Service(Service.Level.PROJECT)
public final class TailwindSettings {
  public static final String DEFAULT_PACKAGE = "Default";
  private static final Logger LOG = Logger.getInstance(TailwindSettings.class);

  /**
   * The defaults are the bundled server and an empty configuration object.
   */
  private String myLspServerPackage = DEFAULT_PACKAGE;
  private String myLspConfiguration = "{}";

  public static @NotNull TailwindSettings getInstance(@NotNull Project project) {
    return project.getService(TailwindSettings.class);
  }

  public @NotNull NodePackageRef getLspServerPackageRef() {
    // Default is referred to by name; any other value is wrapped as a NodePackage at that
    // directory.
    return DEFAULT_PACKAGE.equals(myLspServerPackage) ? NodePackageRef.create(DEFAULT_PACKAGE)
                                                      : NodePackageRef.create(new NodePackage(myLspServerPackage));
  }

  /** "Default", or the directory of a language server package. */
  public void setLspServerPackage(@NotNull String lspServerPackage) {
    myLspServerPackage = lspServerPackage;
  }

  public @NotNull String getLspConfiguration() {
    return myLspConfiguration;
  }

  public void setLspConfiguration(@NotNull String lspConfiguration) {
    myLspConfiguration = lspConfiguration;
  }

  /** The configuration text as a JSON object; an empty object when the text is not one (the server then keeps its defaults). */
  public static @NotNull JsonElement getParsedLspConfigurationGson(@NotNull Project project) {
    // The text is read fresh on every call, so a setter's change applies to the next parse.
    String text = getInstance(project).getLspConfiguration();
    try {
      JsonElement parsed = JsonParser.parseString(text);
      // E.g. "[1]" parses as an array and "{" throws JsonParseException; both cases end in the
      // empty object.
      if (parsed.isJsonObject()) return parsed;
      LOG.warn("Tailwind CSS configuration is not a JSON object: " + text);
    }
    catch (JsonParseException e) {
      LOG.warn("Cannot parse Tailwind CSS configuration: " + e.getMessage());
    }
    return new JsonObject();
  }
}
