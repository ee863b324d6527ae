// Stand-in for the host IDE's API (not rebuilt): writes zip archives.
package com.intellij.util.io;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class Compressor implements Closeable {
  public abstract void addFile(String entryName, InputStream content) throws IOException;

  public void addFile(String entryName, Path file) throws IOException {
    try (InputStream in = Files.newInputStream(file)) {
      addFile(entryName, in);
    }
  }

  /** Adds every file under {@code dir}, named under {@code prefix}. */
  public void addDirectory(String prefix, Path dir) throws IOException {
    if (!Files.isDirectory(dir)) return;
    try (Stream<Path> files = Files.walk(dir)) {
      for (Path f : (Iterable<Path>)files.filter(Files::isRegularFile)::iterator) {
        String rel = dir.relativize(f).toString().replace(File.separatorChar, '/');
        addFile(prefix.isEmpty() ? rel : prefix + "/" + rel, f);
      }
    }
  }

  public static class Zip extends Compressor {
    private final ZipOutputStream myOut;

    public Zip(File file) throws IOException {
      this(Files.newOutputStream(file.toPath()));
    }

    public Zip(OutputStream out) {
      myOut = new ZipOutputStream(out);
    }

    @Override
    public void addFile(String entryName, InputStream content) throws IOException {
      myOut.putNextEntry(new ZipEntry(entryName));
      content.transferTo(myOut);
      myOut.closeEntry();
    }

    @Override
    public void close() throws IOException {
      myOut.close();
    }
  }
}
