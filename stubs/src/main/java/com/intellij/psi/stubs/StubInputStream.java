// Stand-in for the host IDE's API (not rebuilt): reads stubs.
package com.intellij.psi.stubs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StubInputStream extends DataInputStream {
  public StubInputStream(InputStream in) { super(in); }

  /** A name written by writeName (null when none was). */
  public String readNameString() throws IOException { return readBoolean() ? readUTF() : null; }
}
