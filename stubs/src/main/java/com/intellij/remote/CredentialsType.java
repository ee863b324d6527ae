// Stand-in for the host IDE's remote SDK API (not rebuilt): a kind of remote credentials (SSH, deployment, Docker, ...).
package com.intellij.remote;

public abstract class CredentialsType<T> {
  private final String myName;
  private final String myPrefix;
  protected CredentialsType(String name, String prefix) { myName = name; myPrefix = prefix; }
  public String getName() { return myName; }
  public String getPrefix() { return myPrefix; }
  public boolean hasPrefix(String path) { return path != null && path.startsWith(myPrefix); }
  public abstract T createCredentials();
  @Override public String toString() { return myName; }
  /** What the credentials of this kind are kept under in an SDK's data (the kind itself). */
  public CredentialsType<T> getCredentialsKey() { return this; }
}
