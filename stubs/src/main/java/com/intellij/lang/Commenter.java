// Stand-in for the host IDE's API (not rebuilt): how a language comments code (extension com.intellij.lang.commenter).
package com.intellij.lang;

public interface Commenter {
  String getLineCommentPrefix();

  String getBlockCommentPrefix();

  String getBlockCommentSuffix();

  String getCommentedBlockCommentPrefix();

  String getCommentedBlockCommentSuffix();
}
