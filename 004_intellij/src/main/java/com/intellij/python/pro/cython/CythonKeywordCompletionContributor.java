/*
 * Offers Cython keyword completions: the constructor pairs PSI position patterns with providers,
 * and each pattern starts from IN_CYTHON_FILE and adds conditions on line start, the preceding
 * leaf or the enclosing statements. When basic completion runs at a matching caret, the provider
 * built by variants adds every keyword in its groups as a lookup element with one fixed tail: a
 * space, nothing, or a colon. The helpers withText and inCompoundStatements wrap ElementFilters as
 * patterns; inCompoundStatements decides placement by walking up through enclosing PyStatement
 * ancestors. Being DumbAware, it also runs while indexes are being built.
 */
package com.intellij.python.pro.cython;

import com.google.common.collect.ImmutableSet;
import com.intellij.codeInsight.TailType;
import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionProvider;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.CompletionType;
import com.intellij.codeInsight.lookup.TailTypeDecorator;
import com.intellij.openapi.project.DumbAware;
import com.intellij.patterns.ElementPattern;
import com.intellij.patterns.PsiElementPattern;
import com.intellij.psi.PsiElement;
import com.intellij.psi.filters.ElementFilter;
import com.intellij.psi.filters.position.FilterPattern;
import com.intellij.psi.tree.TokenSet;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.pro.cython.parser.CythonTokenTypes;
import com.intellij.python.pro.cython.psi.CythonCdefBlock;
import com.intellij.python.pro.cython.psi.CythonClass;
import com.intellij.python.pro.cython.psi.CythonEnum;
import com.intellij.python.pro.cython.psi.CythonFile;
import com.intellij.python.pro.cython.psi.CythonFusedType;
import com.intellij.python.pro.cython.psi.CythonNameDecl;
import com.intellij.python.pro.cython.psi.CythonStructOrUnion;
import com.intellij.util.ProcessingContext;
import com.jetbrains.python.codeInsight.completion.PythonLookupElement;
import com.jetbrains.python.psi.PyClass;
import com.jetbrains.python.psi.PyForStatement;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyIfStatement;
import com.jetbrains.python.psi.PyStatement;
import com.jetbrains.python.psi.PyTryExceptStatement;
import com.jetbrains.python.psi.PyWhileStatement;
import com.jetbrains.python.psi.PyWithStatement;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

import static com.intellij.codeInsight.TailTypes.caseColonType;
import static com.intellij.codeInsight.TailTypes.noneType;
import static com.intellij.codeInsight.TailTypes.spaceType;
import static com.intellij.patterns.PlatformPatterns.psiElement;
import static com.intellij.patterns.StandardPatterns.not;
import static com.intellij.patterns.StandardPatterns.or;
import static com.jetbrains.python.codeInsight.completion.PyKeywordCompletionContributor.AFTER_QUALIFIER;
import static com.jetbrains.python.codeInsight.completion.PyKeywordCompletionContributor.FIRST_ON_LINE;
import static com.jetbrains.python.codeInsight.completion.PyKeywordCompletionContributor.IN_FROM_IMPORT_AFTER_REF;

public final class CythonKeywordCompletionContributor extends CompletionContributor implements DumbAware {

  /**
   * Every registration below starts from this pattern, so none of these keywords are offered in
   * plain Python files.
   */
  private static final ElementPattern IN_CYTHON_FILE = psiElement().inFile(psiElement(CythonFile.class));
  /**
   * Matched against the leaf before the caret, so cdef and cpdef trigger the same follow-up
   * keywords.
   */
  private static final TokenSet CDEF_KEYWORDS = TokenSet.create(CythonTokenTypes.CDEF_KEYWORD, CythonTokenTypes.CPDEF_KEYWORD);

  public CythonKeywordCompletionContributor() {
    addToplevelImports();
    addToplevelTypedef();
    addCdefs();
    addMacros();
    addKeywordsAfterCdef();
    addKeywordsInsideNameDecl();
  }

  @Override
  public void fillCompletionVariants(@NotNull final CompletionParameters parameters, @NotNull final CompletionResultSet result) {
    // The base implementation runs every provider registered through extend whose pattern matches
    // the position; several can contribute at once.
    super.fillCompletionVariants(parameters, result);
  }

  private void addToplevelImports() {
    // Top level means no enclosing compound statement at all; for example, cim at module level
    // offers cimport and include, but the same text inside a def body offers neither.
    final ElementPattern place =
      psiElement().and(IN_CYTHON_FILE).andNot(inCompoundStatements()).and(FIRST_ON_LINE);
    extend(CompletionType.BASIC, place, variants(spaceType(), set(CythonNames.CIMPORT_KEYWORD, CythonNames.INCLUDE_KEYWORD)));

    // Covers the from-import form, where cimport follows the module reference; AFTER_QUALIFIER is
    // excluded so a dotted continuation does not get it.
    final ElementPattern importPlace =
      psiElement().and(IN_CYTHON_FILE).and(IN_FROM_IMPORT_AFTER_REF).andNot(AFTER_QUALIFIER);
    extend(CompletionType.BASIC, importPlace, variants(spaceType(), set(CythonNames.CIMPORT_KEYWORD)));
  }

  private void addToplevelTypedef() {
    final ElementPattern place = psiElement().and(IN_CYTHON_FILE).andNot(inCompoundStatements()).and(FIRST_ON_LINE);
    extend(CompletionType.BASIC, place, variants(spaceType(), set(CythonNames.CTYPEDEF_KEYWORD)));
  }

  private void addCdefs() {
    PsiElementPattern.Capture<PsiElement> place;
    place = psiElement().and(IN_CYTHON_FILE);
    // With classes given, the nearest enclosing compound statement decides: cdef directly in a
    // function or CythonClass body is offered, but inside an if within a function the walk meets
    // PyIfStatement first and the pattern fails.
    place = place.and(or(inCompoundStatements(PyFunction.class, CythonClass.class), not(inCompoundStatements())));
    place = place.and(FIRST_ON_LINE);
    extend(CompletionType.BASIC, place, variants(spaceType(), set(CythonNames.CDEF_KEYWORD, CythonNames.CPDEF_KEYWORD)));
  }

  private void addMacros() {
    // Unlike imports, macros are accepted at any nesting depth as long as they are first on the
    // line.
    final ElementPattern place = psiElement().and(IN_CYTHON_FILE).and(FIRST_ON_LINE);
    extend(CompletionType.BASIC, place, variants(spaceType(), set(CythonNames.UPPER_DEF_KEYWORD)));
    // IF and ELIF get no tail because a condition follows them.
    extend(CompletionType.BASIC, place, variants(noneType(), set(CythonNames.UPPER_IF_KEYWORD, CythonNames.UPPER_ELIF_KEYWORD)));
    // ELSE takes a colon tail since nothing else follows it on the line.
    extend(CompletionType.BASIC, place, variants(caseColonType(), set(CythonNames.UPPER_ELSE_KEYWORD)));
  }

  private void addKeywordsAfterCdef() {
    PsiElementPattern.Capture<PsiElement> place;
    place = psiElement().and(IN_CYTHON_FILE);
    // Whitespace leaves are skipped, so cdef followed by spaces and the caret offers extern,
    // public and readonly.
    place = place.afterLeafSkipping(psiElement().whitespace(), psiElement().withElementType(CDEF_KEYWORDS));
    extend(CompletionType.BASIC, place, variants(spaceType(), CythonNames.VISIBILITY_MODIFIERS));
    
    place = psiElement().and(IN_CYTHON_FILE);
    // api may follow cdef directly or a visibility modifier, as in cdef public followed by the
    // caret.
    place = place.afterLeafSkipping(psiElement().whitespace(),
                                    or(psiElement().withElementType(CDEF_KEYWORDS), 
                                       withText(CythonNames.VISIBILITY_MODIFIERS)));
    extend(CompletionType.BASIC, place, variants(spaceType(), set(CythonNames.API)));

    place = psiElement().and(IN_CYTHON_FILE);
    // Each step of the chain cdef, modifier, api is accepted, so struct, union, enum, packed and
    // class may follow any of them.
    place = place.afterLeafSkipping(psiElement().whitespace(),
                                    or(psiElement().withElementType(CDEF_KEYWORDS),
                                       withText(CythonNames.VISIBILITY_MODIFIERS),
                                       psiElement().withText(CythonNames.API)));
    extend(CompletionType.BASIC, place, 
           variants(spaceType(), set(CythonNames.STRUCT, CythonNames.UNION, CythonNames.ENUM, CythonNames.PACKED, CythonNames.CLASS_KEYWORD)));

    place = psiElement().and(IN_CYTHON_FILE);
    // This matches any leaf whose text is extern, whatever comes before it.
    place = place.afterLeafSkipping(psiElement().whitespace(),
                                    withText(set("extern")));
    extend(CompletionType.BASIC, place, variants(spaceType(), set(CythonNames.FROM_KEYWORD)));
  }

  private void addKeywordsInsideNameDecl() {
    // inside() accepts any depth within the declaration, so calling conventions are offered
    // anywhere in a CythonNameDecl.
    final ElementPattern place = psiElement().and(IN_CYTHON_FILE).inside(CythonNameDecl.class);
    extend(CompletionType.BASIC, place, variants(spaceType(), CythonNames.CALLING_CONVENTIONS));
  }

  @SafeVarargs
  @SuppressWarnings("varargs")
  private static <T> ImmutableSet<T> set(T... xs) {
    return ImmutableSet.copyOf(xs);
  }

  /**
   * Compares the whole text of the element, so only a leaf spelled exactly like one of the names
   * matches; non-PSI objects are rejected, and isClassAcceptable returns true so no class-based
   * prefilter applies.
   */
  private static ElementPattern<Object> withText(final Collection<String> names) {
    return new FilterPattern(new ElementFilter() {
      @Override
      public boolean isAcceptable(final Object element, final PsiElement context) {
        if (element instanceof PsiElement && names.contains(((PsiElement)element).getText())) {
          return true;
        }
        return false;
      }

      @Override
      public boolean isClassAcceptable(final Class hintClass) {
        return true;
      }
    });
  }

  /**
   * Statements that own a block; inCompoundStatements stops its upward walk at the first one
   * found.
   */
  private static boolean isCompoundStatement(final PsiElement stmt) {
    return stmt instanceof PyIfStatement ||
           stmt instanceof PyWhileStatement ||
           stmt instanceof PyForStatement ||
           stmt instanceof PyTryExceptStatement ||
           stmt instanceof PyWithStatement ||
           stmt instanceof PyFunction ||
           stmt instanceof PyClass ||
           stmt instanceof CythonStructOrUnion ||
           stmt instanceof CythonCdefBlock ||
           stmt instanceof CythonEnum ||
           stmt instanceof CythonFusedType;
  }

  /**
   * With no classes, matches when any enclosing statement is compound; with classes, matches only
   * if one of them is met at or before the nearest compound statement. At file level
   * getParentOfType yields null, neither check succeeds, the loop ends and the result is false.
   */
  private static ElementPattern<Object> inCompoundStatements(final Class... classes) {
    final boolean any = classes.length == 0;
    return new FilterPattern(new ElementFilter() {
      @Override
      public boolean isAcceptable(final Object element, final PsiElement context) {
        if (element instanceof PsiElement) {
          PsiElement stmt = (PsiElement) element;
          while (stmt != null) {
            // Each pass moves one PyStatement outward, so the class check runs before the compound
            // check at every level.
            stmt = PsiTreeUtil.getParentOfType(stmt, PyStatement.class);
            for (Class cls : classes) {
              if (cls.isInstance(stmt)) {
                return true;
              }
            }
            if (isCompoundStatement(stmt)) {
              return any;
            }
          }
        }
        return false;
      }

      @Override
      public boolean isClassAcceptable(final Class hintClass) {
        return true;
      }
    });
  }

  /**
   * The returned provider ignores the parameters and context: any match adds all words of all
   * groups, each with the same tail.
   */
  @SafeVarargs
  private static CompletionProvider<CompletionParameters> variants(final TailType tail,
                                                                   final Collection<String>... wordGroups) {
    return new CompletionProvider<CompletionParameters>() {
      @Override
      protected void addCompletions(@NotNull final CompletionParameters parameters,
                                    @NotNull final ProcessingContext context,
                                    @NotNull final CompletionResultSet result) {
        for (Collection<String> group: wordGroups) {
          putKeywords(result, tail, group);
        }
      }
    };
  }

  private static void putKeywords(final CompletionResultSet result, final TailType tail, Collection<String> words) {
    for (String s: words) {
      // The decorator makes accepting the item insert the tail after the word, for example a space
      // after cdef.
      result.addElement(TailTypeDecorator.withTail(new PythonLookupElement(s, true, null), tail));
    }
  }

}
