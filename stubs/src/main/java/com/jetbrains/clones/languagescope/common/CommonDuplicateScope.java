// Stand-in for the duplicates-detection plug-in (host, not rebuilt): what a language counts when duplicate fragments are hashed (extension com.jetbrains.clones.languageScope): noise, anonymized tokens, weights.
package com.jetbrains.clones.languagescope.common;

import com.intellij.lang.LighterAST;
import com.intellij.lang.LighterASTNode;
import com.intellij.lang.LighterASTTokenNode;
import com.intellij.openapi.extensions.ExtensionPointName;

public abstract class CommonDuplicateScope {
  public static final ExtensionPointName<CommonDuplicateScope> EP_NAME = ExtensionPointName.create("com.jetbrains.clones.languageScope");
  private IndexConfiguration myIndexConfiguration = new IndexConfiguration(true, true, true);
  public abstract String getLanguageName();
  public abstract boolean isNoise(LighterAST ast, LighterASTNode node);
  public abstract boolean isAnonymized(LighterAST ast, LighterASTTokenNode node);
  public boolean shouldAnalyzeChildSubsequences(LighterAST ast, LighterASTNode parent) { return false; }
  public boolean isIgnoredAsDuplicate(LighterAST ast, LighterASTNode node) { return false; }
  public int weightOf(LighterAST ast, LighterASTNode node) { return 1; }
  public IndexConfiguration getIndexConfiguration() { return myIndexConfiguration; }
  public void setIndexConfiguration(IndexConfiguration configuration) { myIndexConfiguration = configuration; }

  /** Which tokens are replaced by placeholders before hashing. */
  public record IndexConfiguration(boolean anonymizeIdentifiers, boolean anonymizeLiterals, boolean anonymizeFunctions) {
    public boolean getAnonymizeIdentifiers() { return anonymizeIdentifiers; }
    public boolean getAnonymizeLiterals() { return anonymizeLiterals; }
    public boolean getAnonymizeFunctions() { return anonymizeFunctions; }
  }
}
