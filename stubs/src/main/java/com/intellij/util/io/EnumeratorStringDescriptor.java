// Stand-in for the host IDE's API (not rebuilt): index keys and values that are strings.
package com.intellij.util.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class EnumeratorStringDescriptor implements KeyDescriptor<String> {
  public static final EnumeratorStringDescriptor INSTANCE = new EnumeratorStringDescriptor();

  @Override public int getHashCode(String value) { return value.hashCode(); }
  @Override public boolean isEqual(String val1, String val2) { return val1.equals(val2); }
  /**
   * writeUTF throws past 65535 encoded bytes, while the platform writes longer strings.
   */
  @Override public void save(DataOutput out, String value) throws IOException { out.writeUTF(value); }
  @Override public String read(DataInput in) throws IOException { return in.readUTF(); }
}
