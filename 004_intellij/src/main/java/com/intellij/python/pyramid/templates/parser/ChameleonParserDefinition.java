package com.intellij.python.pyramid.templates.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiParser;
import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;
import com.intellij.python.pyramid.templates.lexer.ChameleonIndentingLexer;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonElementTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonFile;
import com.jetbrains.python.PyTokenTypes;

import org.jetbrains.annotations.NotNull;

/**
 * Registers the Chameleon template language with the platform: indenting lexer, parser, PSI
 * factory and file node.
 */
public final class ChameleonParserDefinition implements ParserDefinition, ChameleonElementTypes, ChameleonTokenTypes {
  private final ChameleonASTFactory astFactory = new ChameleonASTFactory();

  @NotNull
  public Lexer createLexer(Project project) {
    // The statement breaks the parser expects before a closing code tag come only from this lexer,
    // not from the plain merging lexer.
    return new ChameleonIndentingLexer();
  }

  @NotNull
  public PsiParser createParser(Project project) {
    return new ChameleonParser();
  }

  @NotNull
  public IFileElementType getFileNodeType() {
    IFileElementType fileElement = FILE;
    if (fileElement == null) {
      reportNull(0);
    }
    return fileElement;
  }

  @NotNull
  public TokenSet getWhitespaceTokens() {
    // Python whitespace, line breaks and platform whitespace are all skipped by the builder, so
    // the parser never sees them.
    TokenSet tokenSet = TokenSet.orSet(new TokenSet[]{PyTokenTypes.WHITESPACE, TokenSet.create(new IElementType[] {PyTokenTypes.LINE_BREAK, TokenType.WHITE_SPACE})});
    if (tokenSet == null) {
      reportNull(1);
    }
    return tokenSet;
  }

  @NotNull
  public TokenSet getCommentTokens() {
    // Only Python end-of-line comments count as comments.
    TokenSet tokenSet = TokenSet.create(new IElementType[]{PyTokenTypes.END_OF_LINE_COMMENT});
    if (tokenSet == null) {
      reportNull(2);
    }
    return tokenSet;
  }

  @NotNull
  public TokenSet getStringLiteralElements() {
    TokenSet tokenSet = TokenSet.EMPTY;
    if (tokenSet == null) {
      reportNull(3);
    }
    return tokenSet;
  }

  @NotNull
  public PsiElement createElement(final ASTNode node) {
    PsiElement psiElement = astFactory.create(node);
    if (psiElement == null) {
      reportNull(4);
    }
    return psiElement;
  }

  @NotNull
  public PsiFile createFile(@NotNull FileViewProvider viewProvider) {
    if (viewProvider == null) {
      reportNull(5);
    }
    return new ChameleonFile(viewProvider);
  }

  @NotNull
  public ParserDefinition.SpaceRequirements spaceExistenceTypeBetweenTokens(final ASTNode left, final ASTNode right) {
    // No space is ever required between two tokens.
    ParserDefinition.SpaceRequirements requirements = ParserDefinition.SpaceRequirements.MAY;
    if (requirements == null) {
      reportNull(6);
    }
    return requirements;
  }

  private static void reportNull(int index) {
    String message;
    switch (index) {
      case 5:
        message = "Argument for @NotNull parameter '%s' of %s.%s must not be null";
        break;

      default:
        message = "@NotNull method %s.%s must not return null";
    }

    int argumentCount;
    switch (index) {
      case 5:
        argumentCount = 3;
        break;
      default:
        argumentCount = 2;
    }

    Object[] arrayOfObject = new Object[argumentCount];
    switch (index) {
      case 5:
        arrayOfObject[0] = "viewProvider";
        break;
      default:
        // For example, index 1 yields "@NotNull method
        // com/intellij/python/pyramid/templates/parser/ChameleonParserDefinition.getWhitespaceTokens
        // must not return null".
        arrayOfObject[0] = ("com/intellij/python/pyramid/templates/parser/" + "ChameleonParserDefinition");
        break;
    }

    switch (index) {
      case 1:
        arrayOfObject[1] = "getWhitespaceTokens";
        break;
      case 2:
        arrayOfObject[1] = "getCommentTokens";
        break;
      case 3:
        arrayOfObject[1] = "getStringLiteralElements";
        break;
      case 4:
        arrayOfObject[1] = "createElement";
        break;
      case 5:
        arrayOfObject[1] = ("com/intellij/python/pyramid/templates/parser/" + "ChameleonParserDefinition");
        break;
      case 6:
        arrayOfObject[1] = "spaceExistenceTypeBetweenTokens";
        break;
      default:
        arrayOfObject[1] = "getFileNodeType";
    }

    switch (index) {
      case 5:
        arrayOfObject[2] = "createFile";
        break;
    }
    String string = String.format(message, arrayOfObject);
    RuntimeException localException;
    switch (index) {
      case 5:
        localException = new IllegalArgumentException(string);
        break;
      default:
        localException = new IllegalStateException(string);
    }
    throw localException;
  }
}
