// Stand-in for the host's Cucumber/Gherkin plug-in (not rebuilt): a .feature file: features, their scenarios (outlines, backgrounds) and steps, read line by line.
package org.jetbrains.plugins.cucumber.psi.impl;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PlainPsiFile;
import org.jetbrains.plugins.cucumber.psi.GherkinFeature;
import org.jetbrains.plugins.cucumber.psi.GherkinFile;
import org.jetbrains.plugins.cucumber.psi.GherkinFileType;
import org.jetbrains.plugins.cucumber.psi.GherkinLanguage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GherkinFileImpl extends PlainPsiFile implements GherkinFile {
  private static final Pattern FEATURE = Pattern.compile("^\\s*Feature:\\s*(.*)$");
  /**
   * Only English keywords are read here; the plug-in also reads localized ones chosen by a
   * language header. Examples blocks, tables, tags and doc strings become no elements.
   */
  private static final Pattern HOLDER = Pattern.compile("^\\s*(Scenario Outline|Scenario Template|Scenario|Example|Background):\\s*(.*)$");
  private static final Pattern STEP = Pattern.compile("^(\\s*)(Given|When|Then|And|But|\\*)(\\s+)(.*)$");
  private final String myText;
  private final List<GherkinFeatureImpl> myFeatures = new ArrayList<>();
  private final GherkinElementImpl myRoot;

  public GherkinFileImpl(VirtualFile file, Project project, CharSequence text) {
    super(file, project);
    myText = text.toString();
    myRoot = new GherkinElementImpl(this, myText, 0);
    parse();
  }

  private void parse() {
    GherkinFeatureImpl feature = null;
    GherkinStepsHolderImpl holder = null;
    int offset = 0;
    for (String line : myText.split("\\n", -1)) {
      int end = offset + line.length();
      Matcher m;
      if ((m = FEATURE.matcher(line)).matches()) {
        feature = new GherkinFeatureImpl(this, line, offset, m.group(1).trim());
        myFeatures.add(feature);
        holder = null;
      }
      else if (feature != null && (m = HOLDER.matcher(line)).matches()) {
        holder = m.group(1).startsWith("Scenario O") || m.group(1).startsWith("Scenario T")
                 ? new GherkinScenarioOutlineImpl(feature, line, offset, m.group(2).trim())
                 : m.group(1).equals("Background") ? new GherkinStepsHolderImpl(feature, line, offset, m.group(2).trim())
                 : new GherkinScenarioImpl(feature, line, offset, m.group(2).trim());
        feature.myChildren.add(holder);
      }
      else if (holder != null && (m = STEP.matcher(line)).matches()) {
        int stepStart = offset + m.group(1).length();
        holder.myChildren.add(new GherkinStepImpl(holder, line.substring(m.group(1).length()), stepStart, m.group(2), m.group(4).trim()));
        holder.extendTo(end);
      }
      if (feature != null && !line.isBlank()) feature.extendTo(end);
      offset = end + 1;
    }
  }

  @Override public String getText() { return myText; }
  @Override public com.intellij.lang.Language getLanguage() { return GherkinLanguage.INSTANCE; }
  @Override public FileType getFileType() { return GherkinFileType.INSTANCE; }
  @Override public PsiElement[] getChildren() { return myFeatures.toArray(PsiElement.EMPTY_ARRAY); }
  @Override public GherkinFeature[] getFeatures() { return myFeatures.toArray(new GherkinFeature[0]); }

  /**
   * Gives the deepest element built here, such as a step keyword, rather than the leaf token the
   * plug-in gives; offsets outside every feature give null.
   */
  @Override public PsiElement findElementAt(int offset) {
    for (GherkinFeatureImpl f : myFeatures) {
      if (offset >= f.getTextOffset() && offset < f.getTextOffset() + f.getTextLength()) return f.findAt(offset);
    }
    return null;
  }
}
