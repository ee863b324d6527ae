// Stand-in for the host IDE's API (not rebuilt): writes and reads index values.
package com.intellij.util.io;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface DataExternalizer<Data> {
  void save(DataOutput out, Data value) throws IOException;
  Data read(DataInput in) throws IOException;
}
