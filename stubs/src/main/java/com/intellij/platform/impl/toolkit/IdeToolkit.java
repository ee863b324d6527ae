// Stand-in for the host IDE's remote toolkit (not rebuilt): holds the toolkit's keyboard focus peer.
package com.intellij.platform.impl.toolkit;

public class IdeToolkit {
  private static final IdeToolkit INSTANCE = new IdeToolkit();
  private final IdeKeyboardFocusManagerPeer myFocusPeer = new IdeKeyboardFocusManagerPeer();

  public static IdeToolkit getInstance() { return INSTANCE; }

  public IdeKeyboardFocusManagerPeer getKeyboardFocusManagerPeer() { return myFocusPeer; }
}
