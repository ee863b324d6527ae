// Stand-in for the quiche native library's bindings (the native library is not to be had here): quiche_send_info over given memory.
package com.jetbrains.quiche.stubs;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

@Structure.FieldOrder({"from", "from_len", "to", "to_len", "at"})
public class quiche_send_info extends Structure {
  public byte[] from = new byte[128];
  public int from_len;
  public byte[] to = new byte[128];
  public int to_len;
  public long at;

  public quiche_send_info(Pointer memory) {
    super(memory);
  }
}
