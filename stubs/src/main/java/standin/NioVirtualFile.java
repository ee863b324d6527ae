// Stand-in host machinery (not rebuilt): a local virtual file over java.nio (writes and refreshes publish VFS_CHANGES through LocalFileSystem).
package standin;

import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.*;
import java.nio.file.*;
import java.util.stream.Stream;

public final class NioVirtualFile extends VirtualFile {
  private final Path myPath;

  public NioVirtualFile(@NotNull Path path) {
    myPath = path;
  }

  @Override
  public @NotNull String getName() {
    Path name = myPath.getFileName();
    return name == null ? myPath.toString() : name.toString();
  }

  @Override
  public @NotNull VirtualFileSystem getFileSystem() {
    return LocalFileSystem.getInstance();
  }

  @Override
  public @NotNull String getPath() {
    return myPath.toString().replace(File.separatorChar, '/');
  }

  @Override
  public @NotNull Path toNioPath() {
    return myPath;
  }

  @Override
  public boolean isWritable() {
    return Files.isWritable(myPath);
  }

  @Override
  public boolean isDirectory() {
    return Files.isDirectory(myPath);
  }

  @Override
  public boolean isValid() {
    return Files.exists(myPath);
  }

  @Override
  public @Nullable VirtualFile getParent() {
    Path parent = myPath.getParent();
    return parent == null ? null : new NioVirtualFile(parent);
  }

  @Override
  public VirtualFile[] getChildren() {
    if (!isDirectory()) return EMPTY_ARRAY;
    try (Stream<Path> list = Files.list(myPath)) {
      return list.sorted().map(NioVirtualFile::new).toArray(VirtualFile[]::new);
    }
    catch (IOException e) {
      return EMPTY_ARRAY;
    }
  }

  /**
   * The requestor and both stamps are ignored, so the timestamp is whatever the write leaves on
   * disk. In IntelliJ, a newTimeStamp other than -1 becomes the file's timestamp.
   */
  @Override
  public @NotNull OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) throws IOException {
    return new FilterOutputStream(Files.newOutputStream(myPath)) {
      @Override
      public void write(byte @NotNull [] b, int off, int len) throws IOException {
        out.write(b, off, len);
      }

      @Override
      public void close() throws IOException {
        super.close();
        LocalFileSystem.getInstance().refresh(myPath, false);
      }
    };
  }

  @Override
  public byte @NotNull [] contentsToByteArray() throws IOException {
    return Files.readAllBytes(myPath);
  }

  @Override
  public long getTimeStamp() {
    try {
      return Files.getLastModifiedTime(myPath).toMillis();
    }
    catch (IOException e) {
      return 0;
    }
  }

  @Override
  public long getLength() {
    try {
      return Files.size(myPath);
    }
    catch (IOException e) {
      return 0;
    }
  }

  /**
   * The asynchronous flag is ignored: the refresh and postRunnable always run on the calling
   * thread before this returns. In IntelliJ, an asynchronous refresh runs later, in the
   * background.
   */
  @Override
  public void refresh(boolean asynchronous, boolean recursive, @Nullable Runnable postRunnable) {
    LocalFileSystem.getInstance().refresh(myPath, recursive);
    if (postRunnable != null) postRunnable.run();
  }

  @Override
  public @NotNull InputStream getInputStream() throws IOException {
    return Files.newInputStream(myPath);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof NioVirtualFile f && f.myPath.equals(myPath);
  }

  @Override
  public int hashCode() {
    return myPath.hashCode();
  }
}
