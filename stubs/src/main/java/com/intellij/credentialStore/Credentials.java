// Stand-in for the host IDE's API (not rebuilt): a user name with a password or passphrase.
package com.intellij.credentialStore;

public final class Credentials {
  private final String myUserName;
  private final char[] myPassword;
  public Credentials(String userName) { this(userName, (char[])null); }
  public Credentials(String userName, char[] password) { myUserName = userName; myPassword = password; }
  public String getUserName() { return myUserName; }
  public String getPasswordAsString() { return myPassword == null ? null : new String(myPassword); }
}
