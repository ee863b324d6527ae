package com.intellij.python.gherkin.matchers;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * How BDD should parse steps?
 */
public enum PyBDDMatcher {

  /**
   * The escape set holds every character special to RE patterns. PARSE only has to escape braces,
   * since those alone start a placeholder.
   */
  RE(ReProcessor.INSTANCE, Pattern.compile("[\\^$*+?.(){}\\[\\]]"), "(.+)", "(?P<%s>.+)"),
  PARSE(ParseProcessor.INSTANCE, Pattern.compile("[{}]"), "{}", "{%s}");

  @NotNull
  private final PyBDDProcessor myPatternProcessor;

  /**
   * Need to escape this when creating new step
   */
  @NotNull
  private final Pattern myEscapePatternForNewStep;
  @NotNull
  private final String myUnnamedArgumentPlaceholder;
  @NotNull
  private final String myNamedArgumentPlaceholder;

  /**
   * @param unnamedArgumentPlaceholder placeholder should the matcher use if argument's name is unknown (like "Given I have {} minutes")
   * @param namedArgumentPlaceholder   placeholder should the matcher use if ie RE wants us to create group name (as in "Given I have (?P<minutes>/d+) minutes")
   */
  PyBDDMatcher(@NotNull final PyBDDProcessor patternProcessor, @NotNull final Pattern escapePatternForNewStep,
               @NotNull final String unnamedArgumentPlaceholder, @NotNull final String namedArgumentPlaceholder) {
    myPatternProcessor = patternProcessor;
    myEscapePatternForNewStep = escapePatternForNewStep;
    myUnnamedArgumentPlaceholder = unnamedArgumentPlaceholder;
    myNamedArgumentPlaceholder = namedArgumentPlaceholder;
  }

  @NotNull
  public PyBDDProcessor getPatternProcessor() {
    return myPatternProcessor;
  }

  /**
   * Escape chars we can't handle with these step definitions (to let user enter new step)
   *
   * @param text new step text
   * @return text with chars escaped
   */
  @NotNull
  public String escapeSpecialChars(@NotNull final String text) {
    Matcher matcher = myEscapePatternForNewStep.matcher(text);
    // "$0" is the whole match, so each special char gets one backslash before it. For example
    // "a{b}" becomes "a\{b\}".
    return matcher.replaceAll("\\\\$0");
  }


  /**
   * Check matcher's special symbols in text
   */
  public boolean containsSpecialChars(@NotNull final String text) {
    // This is true if any special char occurs anywhere, since the predicate uses find rather than
    // a full match.
    return myEscapePatternForNewStep.asPredicate().test(text);
  }

  /**
   * Creates placeholder for unnamed argument (like "foo {} bar" in parse)
   */
  @NotNull
  public String getUnnamedArgumentPlaceholder() {
    return myUnnamedArgumentPlaceholder;
  }

  /**
   * Creates placeholder for named argument (like "foo (?P<foo>.+) bar" in RE)
   */
  @NotNull
  public String getNamedArgumentPlaceholder() {
    return myNamedArgumentPlaceholder;
  }

  /**
   * Get matched by process name or null if not found
   */
  @Nullable
  public static PyBDDMatcher getByNameOrNull(@NotNull final String name) {
    try {
      // The lookup ignores case, so "re" and "Parse" both resolve. Upper-casing uses the default
      // locale, so results may differ between locales.
      return PyBDDMatcher.valueOf(name.toUpperCase(Locale.getDefault()));
    }
    catch (IllegalArgumentException ignored) {
      // Unknown names give null rather than an exception, so callers must handle null.
      return null;
    }
  }
}
