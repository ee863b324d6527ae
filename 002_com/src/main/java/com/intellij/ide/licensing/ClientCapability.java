/*
 * A ClientChannel over Object that holds only a key and the ClientHost it serves; it adds no
 * methods of its own.
 */
package com.intellij.ide.licensing;

/** The licence channel that tells what the client may do; reached by keyed reflection. */
public class ClientCapability implements ClientChannel<Object> {
  final long key;
  final ClientHost host;

  public ClientCapability(long key, ClientHost host) {
    this.key = key;
    this.host = host;
  }
}
