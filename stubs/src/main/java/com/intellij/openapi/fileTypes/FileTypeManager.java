// Stand-in for the host IDE's API (not rebuilt): file types by name and extension (extension com.intellij.fileType: name, implementationClass, fieldName, extensions).
package com.intellij.openapi.fileTypes;

import com.intellij.openapi.vfs.VirtualFile;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import standin.PluginRegistry;

import java.util.LinkedHashMap;
import java.util.Map;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();
  private final Map<String, FileType> myByExtension = new LinkedHashMap<>();
  private final Map<String, FileType> myByName = new LinkedHashMap<>();
  private boolean myLoaded;

  public static @NotNull FileTypeManager getInstance() { return INSTANCE; }

  private synchronized void load() {
    if (myLoaded) return;
    myLoaded = true;
    for (PluginRegistry.Extension e : PluginRegistry.get().registered("com.intellij.fileType")) {
      FileType type = create(e);
      if (type == null) continue;
      myByName.put(e.attr("name") != null ? e.attr("name") : type.getName(), type);
      String extensions = e.attr("extensions");
      if (extensions != null) for (String ext : extensions.split(";")) if (!ext.isBlank()) myByExtension.put(ext.trim(), type);
    }
  }

  private static @Nullable FileType create(PluginRegistry.Extension e) {
    String field = e.attr("fieldName");
    if (field == null) return (FileType)PluginRegistry.get().instantiate(e);
    try { return (FileType)Class.forName(e.attr("implementationClass")).getField(field).get(null); }
    catch (ReflectiveOperationException ex) { throw new IllegalStateException("file type " + e.attr("name"), ex); }
  }

  public synchronized @NotNull FileType getFileTypeByExtension(@NotNull String extension) {
    load();
    FileType type = myByExtension.get(extension);
    return type != null ? type : UnknownFileType.INSTANCE;
  }

  public @NotNull FileType getFileTypeByFileName(@NotNull String fileName) {
    int dot = fileName.lastIndexOf('.');
    // Only the text after the last dot is looked up, whereas IntelliJ also matches whole file
    // names and wildcard patterns registered for a type.
    return dot < 0 ? UnknownFileType.INSTANCE : getFileTypeByExtension(fileName.substring(dot + 1));
  }

  /**
   * The type is found by name only, whereas IntelliJ also asks file type detectors and fake file
   * types.
   */
  public @NotNull FileType getFileTypeByFile(@NotNull VirtualFile file) { return getFileTypeByFileName(file.getName()); }

  public synchronized @Nullable FileType findFileTypeByName(@NotNull String name) { load(); return myByName.get(name); }

  public synchronized FileType @NotNull [] getRegisteredFileTypes() { load(); return myByName.values().toArray(FileType.EMPTY_ARRAY); }
}
