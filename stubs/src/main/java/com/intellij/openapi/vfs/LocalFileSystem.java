// Stand-in for the host IDE's API (not rebuilt): the local file system over java.nio; a refresh publishes VFS_CHANGES for the files
// created, changed or deleted since it last saw them.
package com.intellij.openapi.vfs;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.openapi.vfs.newvfs.events.VFileEvent;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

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
    if (!Files.exists(p)) return null;
    mySeen.putIfAbsent(p, stamp(p));
    return new standin.NioVirtualFile(p);
  }

  public @Nullable VirtualFile refreshAndFindFileByNioFile(@NotNull Path file) {
    refresh(file.toAbsolutePath().normalize(), false);
    return findFileByNioFile(file);
  }

  @Override
  public @Nullable VirtualFile refreshAndFindFileByPath(@NotNull String path) {
    return refreshAndFindFileByNioFile(Path.of(path));
  }

  /** What the file system last saw of each file: its modification time. */
  private final Map<Path, Long> mySeen = new ConcurrentHashMap<>();

  private static long stamp(Path p) {
    try {
      return Files.getLastModifiedTime(p).to(TimeUnit.NANOSECONDS);
    }
    catch (IOException e) {
      return -1;
    }
  }

  /** Compares the file (and, for a folder, what lies under it: all of it when recursive, else its children) with what was last seen
   *  and publishes VFS_CHANGES with an event for each file created, changed or deleted since. */
  public void refresh(@NotNull Path file, boolean recursive) {
    Set<Path> paths = new HashSet<>(List.of(file));
    if (Files.isDirectory(file)) {
      try (Stream<Path> under = Files.walk(file, recursive ? Integer.MAX_VALUE : 1)) {
        under.forEach(paths::add);
      }
      catch (IOException ignored) {
      }
      mySeen.keySet().stream().filter(p -> p.startsWith(file) && (recursive || file.equals(p.getParent()))).forEach(paths::add);
    }
    List<VFileEvent> events = new ArrayList<>();
    for (Path p : paths) {
      long now = stamp(p);
      Long before = now < 0 ? mySeen.remove(p) : mySeen.put(p, now);
      if (before == null ? now >= 0 : before != now) events.add(new VFileEvent(new standin.NioVirtualFile(p)));
    }
    if (events.isEmpty()) return;
    BulkFileListener publisher = ApplicationManager.getApplication().getMessageBus().syncPublisher(VirtualFileManager.VFS_CHANGES);
    publisher.before(events);
    publisher.after(events);
  }

  public @Nullable VirtualFile findFileByIoFile(@NotNull File file) {
    return findFileByNioFile(file.toPath());
  }

  public @Nullable VirtualFile refreshAndFindFileByIoFile(@NotNull File file) {
    // No refresh happens here, so no VFS_CHANGES are published, unlike refreshAndFindFileByNioFile
    // and the IDE's method, which refresh before the lookup.
    return findFileByIoFile(file);
  }
}
