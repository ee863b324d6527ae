// Stand-in for the host IDE's API (not rebuilt): one consent the user can give (id, version, name, text, whether accepted).
package com.intellij.ide.gdpr;

public final class Consent {
  private final String id;
  private final Version version;
  private final String name;
  private final String text;
  private final boolean accepted;

  public Consent(String id, Version version, String name, String text, boolean accepted) {
    this.id = id;
    this.version = version;
    this.name = name;
    this.text = text;
    this.accepted = accepted;
  }

  public String getId() { return id; }
  public Version getVersion() { return version; }
  public String getName() { return name; }
  public String getText() { return text; }
  public boolean isAccepted() { return accepted; }
}
