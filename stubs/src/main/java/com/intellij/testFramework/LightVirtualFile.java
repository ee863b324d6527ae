// Stand-in for the host IDE's API (not rebuilt): a file that lives in memory only.
package com.intellij.testFramework;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import org.jetbrains.annotations.NotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class LightVirtualFile extends VirtualFile {
  private String myName;
  private FileType myFileType;
  private boolean myWritable = true;
  private VirtualFile myOriginalFile;
  private CharSequence myContent;
  private final long myTimeStamp = System.currentTimeMillis();

  public LightVirtualFile() { this(""); }

  public LightVirtualFile(@NotNull String name) { this(name, null, ""); }

  public LightVirtualFile(@NotNull String name, FileType fileType, @NotNull CharSequence content) {
    myName = name;
    myFileType = fileType;
    myContent = content;
  }

  @Override public @NotNull FileType getFileType() { return myFileType != null ? myFileType : super.getFileType(); }

  public void setFileType(FileType fileType) { myFileType = fileType; }

  public void setWritable(boolean writable) { myWritable = writable; }

  public VirtualFile getOriginalFile() { return myOriginalFile; }

  public void setOriginalFile(VirtualFile originalFile) { myOriginalFile = originalFile; }

  public @NotNull CharSequence getContent() { return myContent; }

  /**
   * Only the text is replaced here, while the IDE's file also updates its modification stamp and,
   * when fireEvent is set, sends change events.
   */
  public void setContent(Object requestor, @NotNull CharSequence content, boolean fireEvent) { myContent = content; }

  public void rename(Object requestor, @NotNull String newName) throws IOException { myName = newName; }

  @Override public @NotNull String getName() { return myName; }
  private static final VirtualFileSystem MEMORY = new VirtualFileSystem() {
    @Override public @NotNull String getProtocol() { return "mock"; }
    @Override public VirtualFile findFileByPath(@NotNull String path) { return null; }
  };

  @Override public @NotNull VirtualFileSystem getFileSystem() { return MEMORY; }
  @Override public @NotNull String getPath() { return "/" + myName; }
  @Override public boolean isWritable() { return myWritable; }
  @Override public boolean isDirectory() { return false; }
  @Override public boolean isValid() { return true; }
  @Override public VirtualFile getParent() { return null; }
  @Override public VirtualFile[] getChildren() { return EMPTY_ARRAY; }
  @Override public @NotNull OutputStream getOutputStream(Object requestor, long newModificationStamp, long newTimeStamp) {
    return new ByteArrayOutputStream() {
      @Override public void close() { myContent = toString(StandardCharsets.UTF_8); }
    };
  }
  /**
   * The text is always encoded as UTF-8 here, while the IDE's file uses its own charset.
   */
  @Override public byte @NotNull [] contentsToByteArray() { return myContent.toString().getBytes(StandardCharsets.UTF_8); }
  @Override public long getTimeStamp() { return myTimeStamp; }
  @Override public long getLength() { return contentsToByteArray().length; }
  @Override public void refresh(boolean asynchronous, boolean recursive, Runnable postRunnable) { if (postRunnable != null) postRunnable.run(); }
  @Override public @NotNull InputStream getInputStream() { return new ByteArrayInputStream(contentsToByteArray()); }
}
