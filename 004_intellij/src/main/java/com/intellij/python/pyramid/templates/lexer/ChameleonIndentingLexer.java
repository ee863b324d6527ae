/*
 * Runs the template flex lexer through Python's indentation processor so code between Python tags
 * gets line, indent and statement tokens. When an opening tag is followed by a line break, the
 * next line's indent becomes the block baseline and is pushed on the indent stack, and the skipped
 * break is re-emitted as one LINE_BREAK token. A closing tag forces the indent back to that
 * baseline. After a PYTHON_CODE token, the next closing tag that ends a non-empty line gets a
 * zero-length statement break.
 */
package com.intellij.python.pyramid.templates.lexer;

import com.jetbrains.python.PyTokenTypes;
import com.jetbrains.python.lexer.PythonIndentingProcessor;

public class ChameleonIndentingLexer extends PythonIndentingProcessor {
  public ChameleonIndentingLexer() {
    super(new _ChameleonFlexLexer(null), ChameleonFlexLexer.TOKENS_TO_MERGE);
  }

  /**
   * Stays 0 until a block opens with a line break.
   */
  int myInitialIndent = 0;
  boolean insertEndOfStatement = false;

  public void advance() {
    if (super.getBaseTokenType() == ChameleonTokenTypes.PYTHON_CODE) {
      this.insertEndOfStatement = true;
    }
    if (super.getBaseTokenType() == ChameleonTokenTypes.PYTHON_TAG_START) {
      super.advanceBase();
      if ((this.getTokenType() == PyTokenTypes.LINE_BREAK)) {
        int start = this.getTokenStart();
        super.advanceBase();
        this.myInitialIndent = this.getNextLineIndent();
        this.myLastNewLineIndent = this.myInitialIndent;
        this.myIndentStack.push(this.myLastNewLineIndent);
        this.pushToken(PyTokenTypes.LINE_BREAK, start, this.getTokenStart());
      }
    }
    else {
      super.advance();
    }
  }

  protected void processSpecialTokens() {
    super.processSpecialTokens();
    final int start = this.getBaseTokenStart();
    if (super.getBaseTokenType() == ChameleonTokenTypes.PYTHON_TAG_END && this.insertEndOfStatement) {
      if (this.myLineHasSignificantTokens) {
        this.pushToken(PyTokenTypes.STATEMENT_BREAK, start, start);
        this.insertEndOfStatement = false;
      }
    }
  }

  protected int getNextLineIndent() {
    int indent = super.getNextLineIndent();
    if (this.getBaseTokenType() == ChameleonTokenTypes.PYTHON_TAG_END) {
      indent = this.myInitialIndent;
    }
    return indent;
  }

  // intentionally skips the base start state check
  protected void checkStartState(int startOffset, int initialState) {
  }
}
