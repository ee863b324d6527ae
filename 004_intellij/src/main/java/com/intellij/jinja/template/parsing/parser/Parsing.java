/*
 * Wraps a PsiBuilder with token tests (by type, set, sequence or text), marker creation and error
 * reporting for template parsers. The helpers that consume a token (createTokenElement,
 * consumeErrorToken, errorToken, errorAdvance) all step through advance(). advance() also reports
 * unclosed verbatim and block-comment tokens as it passes them, so every consuming helper gets
 * that check. Subclasses share the builder through myPsiBuilder.
 */
package com.intellij.jinja.template.parsing.parser;

import com.intellij.jinja.Jinja2Bundle;
import com.intellij.jinja.template.parsing.DjangoTemplateTokenTypes;
import com.intellij.lang.PsiBuilder;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

@ApiStatus.Internal
public class Parsing {
  protected PsiBuilder myPsiBuilder;

  protected Parsing(PsiBuilder psiBuilder) {
    myPsiBuilder = psiBuilder;
  }

  public void createTokenElement(IElementType elementType) {
    final PsiBuilder.Marker mk = mark();
    advance();
    mk.done(elementType);
  }

  /**
   * Reports the error at the current position before the token and then skips it, so the token
   * itself is not wrapped in an error element, unlike errorToken.
   */
  protected void consumeErrorToken(@NotNull @NlsContexts.ParsingError String msg) {
    error(msg);
    advance();
  }

  protected void errorToken(@NotNull @NlsContexts.ParsingError String msg) {
    final PsiBuilder.Marker err = mark();
    advance();
    err.error(msg);
  }

  public boolean hasTokenType(TokenSet tokenSet) {
    return tokenSet.contains(myPsiBuilder.getTokenType());
  }

  /**
   * Compares lookAhead(i) with types[i] from the current token onward; with types (A, B) it holds
   * only when the current token is A and the next is B, and an empty array returns true.
   */
  public boolean hasTokenTypeSequence(IElementType... types) {
    for (int i = 0; i < types.length; ++i) {
      if (myPsiBuilder.lookAhead(i) != types[i]) return false;
    }
    return true;
  }

  @Contract(pure = true)
  public boolean hasTokenType(IElementType type, IElementType... orTypes) {
    IElementType tokenType = myPsiBuilder.getTokenType();
    if (tokenType == type)
      return true;
    for (IElementType elementType : orTypes) {
      if (tokenType == elementType)
        return true;
    }
    return false;
  }

  public boolean hasTokenText(String text) {
    return text.equals(myPsiBuilder.getTokenText());
  }

  public PsiBuilder.Marker mark() {
    return myPsiBuilder.mark();
  }

  protected boolean eof() {
    return myPsiBuilder.eof();
  }

  public void advance() {
    // An unclosed verbatim or block-comment token is stepped over and an error recorded after it,
    // and then the final advanceLexer still moves one more token, so one call can pass up to three
    // tokens.
    if (myPsiBuilder.getTokenType() == DjangoTemplateTokenTypes.DJANGO_UNCLOSED_VERBATIM) {
      myPsiBuilder.advanceLexer();
      error(Jinja2Bundle.message("django.parsing.error.verbatim.block.without.endverbatim"));
    }
    if (myPsiBuilder.getTokenType() == DjangoTemplateTokenTypes.DJANGO_UNCLOSED_BLOCK_COMMENT) {
      myPsiBuilder.advanceLexer();
      error(Jinja2Bundle.message("django.parsing.error.block.comment.without.endcomment"));
    }

    myPsiBuilder.advanceLexer();
  }

  public void error(@NotNull @NlsContexts.ParsingError String message) {
    myPsiBuilder.error(message);
  }

  public void errorAdvance(@NotNull @NlsContexts.ParsingError String message) {
    PsiBuilder.Marker keyword = myPsiBuilder.mark();
    advance();
    keyword.error(message);
  }
}
