/*
 * Every constructed locator registers itself as the process-wide current one, so getInstance
 * returns whichever was built most recently, on any thread.
 */
package com.intellij.ide.licensing;

/** Where a client's services are reached: the client, its channel, and whether the channel is open and the client trusted. */
public class AppServiceLocator {
  public final ClientContext context;
  public final long key;
  public final ClientChannel<?> channel;
  public final boolean open;
  /**
   * A Boolean rather than a boolean, so unlike open it can also be null.
   */
  public final Boolean trusted;

  public AppServiceLocator(ClientContext context, long key, ClientChannel<?> channel, boolean open, Boolean trusted) {
    this.context = context;
    this.key = key;
    this.channel = channel;
    this.open = open;
    this.trusted = trusted;
    // Published as the last step of construction; the volatile field lets other threads see the
    // new locator.
    current = this;
  }

  private static volatile AppServiceLocator current;

  /** The locator created last, or null while none is. */
  public static AppServiceLocator getInstance() {
    return current;
  }
}
