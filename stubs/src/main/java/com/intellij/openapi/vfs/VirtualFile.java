// Stand-in for the host IDE's API (not rebuilt): virtual files.
package com.intellij.openapi.vfs;

import com.intellij.openapi.util.UserDataHolderBase;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public abstract class VirtualFile extends UserDataHolderBase {
  public static final VirtualFile[] EMPTY_ARRAY = new VirtualFile[0];

  public abstract @NotNull String getName();

  public abstract @NotNull VirtualFileSystem getFileSystem();

  public abstract @NotNull String getPath();

  public abstract boolean isWritable();

  public abstract boolean isDirectory();

  public abstract boolean isValid();

  public abstract @Nullable VirtualFile getParent();

  public abstract VirtualFile[] getChildren();

  public abstract @NotNull OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException;

  public abstract byte @NotNull [] contentsToByteArray() throws IOException;

  public abstract long getTimeStamp();

  public abstract long getLength();

  public abstract void refresh(boolean asynchronous, boolean recursive, @Nullable Runnable postRunnable);

  public abstract @NotNull InputStream getInputStream() throws IOException;

  public @NotNull String getUrl() {
    return getFileSystem().getProtocol() + "://" + getPath();
  }

  public @NotNull String getPresentableUrl() {
    return getPath();
  }

  public @NotNull String getPresentableName() {
    return getName();
  }

  /** The file's type (by its name, from the registered file types). */
  public @NotNull com.intellij.openapi.fileTypes.FileType getFileType() {
    return com.intellij.openapi.fileTypes.FileTypeManager.getInstance().getFileTypeByFile(this);
  }

  /** The file with symbolic links resolved (this file when it has none). */
  public @Nullable VirtualFile getCanonicalFile() {
    return this;
  }

  public @Nullable String getCanonicalPath() {
    return getPath();
  }

  public @Nullable String getExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? null : name.substring(dot + 1);
  }

  public @NotNull String getNameWithoutExtension() {
    String name = getName();
    int dot = name.lastIndexOf('.');
    return dot < 0 ? name : name.substring(0, dot);
  }

  public @NotNull Path toNioPath() {
    return Path.of(getPath());
  }

  public boolean exists() {
    return isValid();
  }

  public boolean isInLocalFileSystem() {
    return getFileSystem() instanceof LocalFileSystem;
  }

  public @Nullable VirtualFile findChild(@NotNull String name) {
    VirtualFile[] children = getChildren();
    if (children == null) return null;
    for (VirtualFile child : children) {
      if (child.getName().equals(name)) return child;
    }
    return null;
  }

  public @Nullable VirtualFile findFileByRelativePath(@NotNull String relPath) {
    VirtualFile file = this;
    for (String part : relPath.split("/")) {
      if (part.isEmpty() || part.equals(".")) continue;
      file = part.equals("..") ? file.getParent() : file.findChild(part);
      if (file == null) return null;
    }
    return file;
  }

  public @NotNull Charset getCharset() {
    // Always UTF-8 here; the IDE's VirtualFile reports the charset detected or configured for the
    // file.
    return StandardCharsets.UTF_8;
  }

  public long getModificationStamp() {
    // Here this is the disk time stamp; the IDE's local files keep a separate stamp that changes
    // with each edit.
    return getTimeStamp();
  }

  public void refresh(boolean asynchronous, boolean recursive) {
    refresh(asynchronous, recursive, null);
  }

  public void setBinaryContent(byte @NotNull [] content) throws IOException {
    try (OutputStream out = getOutputStream(this, -1, -1)) {
      out.write(content);
    }
  }

  @Override
  public String toString() {
    return "file://" + getPath();
  }
}
