// Stand-in for the host IDE's API (not rebuilt): the local file system over java.nio.
package com.intellij.openapi.vfs;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

public class LocalFileSystem extends VirtualFileSystem {
  public static final String PROTOCOL = "file";
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static @NotNull LocalFileSystem getInstance() {
    return INSTANCE;
  }

  @Override
  public @NotNull String getProtocol() {
    return PROTOCOL;
  }

  @Override
  public @Nullable VirtualFile findFileByPath(@NotNull String path) {
    return findFileByNioFile(Path.of(path));
  }

  public @Nullable VirtualFile findFileByNioFile(@NotNull Path file) {
    Path p = file.toAbsolutePath().normalize();
    return Files.exists(p) ? new standin.NioVirtualFile(p) : null;
  }

  public @Nullable VirtualFile refreshAndFindFileByNioFile(@NotNull Path file) {
    return findFileByNioFile(file);
  }

  public @Nullable VirtualFile findFileByIoFile(@NotNull File file) {
    return findFileByNioFile(file.toPath());
  }

  public @Nullable VirtualFile refreshAndFindFileByIoFile(@NotNull File file) {
    return findFileByIoFile(file);
  }
}
