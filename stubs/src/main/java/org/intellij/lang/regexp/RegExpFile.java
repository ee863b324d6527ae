// Stand-in for the host's RegExp plug-in (not rebuilt): a regular expression as a file; its groups are read from the text (no regexp tree).
package org.intellij.lang.regexp;

import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.impl.PlainPsiFile;
import org.intellij.lang.regexp.psi.RegExpGroup;

import java.util.ArrayList;
import java.util.List;

public class RegExpFile extends PlainPsiFile {
  private final String myText;

  public RegExpFile(VirtualFile file, Project project, CharSequence text) {
    super(file, project);
    myText = text.toString();
  }

  @Override public String getText() { return myText; }
  @Override public Language getLanguage() { return RegExpLanguage.INSTANCE; }

  /** The groups in the order their '(' appears; escaped parentheses and those in character classes are skipped. */
  public List<RegExpGroup> getGroups() {
    List<RegExpGroup> groups = new ArrayList<>();
    boolean inClass = false;
    for (int i = 0; i < myText.length(); i++) {
      char c = myText.charAt(i);
      if (c == '\\') { i++; continue; }
      if (inClass) { if (c == ']') inClass = false; continue; }
      if (c == '[') { inClass = true; continue; }
      if (c != '(') continue;
      String rest = myText.substring(i + 1);
      if (rest.startsWith("?P<") || (rest.startsWith("?<") && !rest.startsWith("?<=") && !rest.startsWith("?<!"))) {
        int start = rest.indexOf('<') + 1, end = rest.indexOf('>');
        groups.add(new RegExpGroup(true, end > start ? rest.substring(start, end) : null));
      }
      else {
        // Any other '(?' counts as non-capturing, so a quote-named group such as (?'n'x) stays
        // unnamed, though the RegExp plug-in reads it as named.
        groups.add(new RegExpGroup(!rest.startsWith("?"), null));
      }
    }
    return groups;
  }
}
