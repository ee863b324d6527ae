/*
 * Gives Chameleon templates block comments only, opened by "<!--?" and closed by "-->"; null
 * results mark line comments and nested-comment escaping as unsupported.
 */
package com.intellij.python.pyramid.templates.editor;

import com.intellij.lang.Commenter;

public final class ChameleonCommenter implements Commenter {
  public String getLineCommentPrefix() {
    return null;
  }

  public String getBlockCommentPrefix() {
    return "<!--?";
  }

  public String getBlockCommentSuffix() {
    return "-->";
  }

  public String getCommentedBlockCommentPrefix() {
    return null;
  }

  public String getCommentedBlockCommentSuffix() {
    return null;
  }
}
