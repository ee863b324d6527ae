// Stand-in for the host IDE's API (not rebuilt): languages, registered by id.
package com.intellij.lang;

import com.intellij.openapi.util.UserDataHolderBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language extends UserDataHolderBase {
  private static final Map<String, Language> ourById = new ConcurrentHashMap<>();
  public static final Language ANY = new Language("") { };
  private final String myId;
  private final Language myBase;
  protected Language(String id) { this(null, id); }
  /**
   * A repeated id silently keeps the first language here, whereas the platform rejects a duplicate
   * language id with an exception.
   */
  protected Language(Language base, String id) { myBase = base; myId = id; ourById.putIfAbsent(id, this); }
  public static Language findLanguageByID(String id) { return id == null ? null : ourById.get(id); }
  public String getID() { return myId; }
  public String getDisplayName() { return myId; }
  public Language getBaseLanguage() { return myBase; }
  /** The file type of the language's own files (none by default). */
  public com.intellij.openapi.fileTypes.LanguageFileType getAssociatedFileType() { return null; }
  public boolean isKindOf(Language other) {
    for (Language l = this; l != null; l = l.myBase) if (l == other) return true;
    return false;
  }
  @Override public String toString() { return "Language: " + myId; }
}
