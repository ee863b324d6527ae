package com.intellij.python.gherkin.matchers;

import com.google.common.collect.ImmutableMap;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.python.gherkin.PyStepDefinition;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.PyTypeParser;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.VisibleForTesting;

/**
 * Parse style pattern.
 * Supports both: "{foo}" and "{foo:d}"
 * If type is missing and "(?P<name>\\d)" may not match actual argument
 */
@SuppressWarnings("unchecked")
public final class ParseProcessor implements PyBDDProcessor {
  static final ParseProcessor INSTANCE = new ParseProcessor();
  /**
   * Group 1 is the optional name, group 2 the optional type letters. Anything else between braces
   * is not a placeholder and stays as it is.
   */
  private static final Pattern PARSE_PATTERN = Pattern.compile("\\{([a-zA-Z0-9_.-]*)(?::([a-zA-Z%]+))?\\}");
  // Group's names (w for word) to regexp its corresponds to
  @NotNull
  private static final Set<String> SUPPORTED_GROUPS = Set.of("w", "s", "d");
  // Some groups are mapped to chars
  @NotNull
  private static final Map<String, String> TYPE_TO_REGEXP = new HashMap<>();
  private static final Map<String, String> PARSE_TYPES_TO_PYTHON;

  static {
    // Binary
    TYPE_TO_REGEXP.put("b", "[10]");
    //Hex
    TYPE_TO_REGEXP.put("o", "[0-9A-Fa-f]");
    // <letter when type> -> <python type> there is an
    //    assumption those types are imported into python module where test is located and
    //    can be eval'uated
    PARSE_TYPES_TO_PYTHON = new HashMap<>(ImmutableMap.<String, String>builder().
      put("w", "str").put("W", "str").
      put("s", "str").put("S", "str").
      put("d", "int").put("D", "str").
      put("n", "int").
      put("%", "float").put("f", "float").put("F", "Decimal").put("e", "float").put("g", "float").
      put("b", "int").put("o", "int").put("x", "int").
      put("ti", "datetime").put("te", "datetime").put("tg", "datetime").put("ta", "datetime").put("tc", "datetime").put("th", "datetime").put("ts", "datetime").put("tt", "time").
      build());
  }

  private ParseProcessor() {
  }


  @Override
  @NotNull
  public Map<String, PyType> getParamTypes(@NotNull final PyStepDefinition definition, @NotNull final TypeEvalContext context,
                                           @NotNull final Map<String, ? extends PyType> extraParamTypes) {
    final PsiElement element = definition.getElement();
    if (element == null) {
      return Collections.emptyMap();
    }
    final String defitionValue = definition.getAsString(context);
    if (defitionValue == null) {
      return Collections.emptyMap();
    }
    // Only the type map is used here. The regexp built alongside it is discarded.
    return getParseResult(element, defitionValue, extraParamTypes, true).getFirst();
  }

  @Nullable
  @Override
  public String getPythonRegexp(@NotNull final PyStepDefinition definition, @NotNull final TypeEvalContext context) {
    final PsiElement elementInPyFile = definition.getElement();
    if (elementInPyFile == null) {
      return null;
    }
    final String defitionSTr = definition.getAsString(context);
    if (defitionSTr == null) {
      return null;
    }
    // Types are not resolved here, so the map is null and only the regexp is returned.
    return getParseResult(elementInPyFile, defitionSTr, null, false).getSecond();
  }

  /**
   * Same as {@link #getPythonRegexp(com.intellij.python.gherkin.PyStepDefinition, com.jetbrains.python.psi.types.TypeEvalContext)} but also returns
   * param types found in string
   *
   * @param anchor       context for types inference
   * @param definition   string pattern to parse. Note: "escaped chars are not supported
   * @param typeMap      map type -> python type with user-specified types, checked before the built-in ones
   * @param processTypes if false map is empty and typeMap must be null
   * @return param and matching regexp pair
   */
  @NotNull
  @VisibleForTesting
  @ApiStatus.Internal
  public static Pair<Map<String, PyType>, String> getParseResult(@Nullable final PsiElement anchor, @NotNull final String definition,
                                                                 @Nullable final Map<String, ? extends PyType> typeMap, final boolean processTypes) {
    // The type map and processTypes must agree: non-null when types are wanted, null otherwise.
    assert processTypes == (typeMap != null) : "Map must be set if processTypes=true, not set otherwise ";
    // Brackets, parens and dots are escaped before matching so literal text stays literal in the
    // Python regexp. Braces are not escaped, so every "{...}" is still taken as a placeholder.
    Matcher m = PARSE_PATTERN.matcher(StringUtil.escapeChars(definition, '[', '(', ')', ']', '.'));
    StringBuilder sb = new StringBuilder().append('^');
    final Map<String, PyType> types = new HashMap<>();
    while (m.find()) {
      String group = m.group(1);
      String type = m.group(2);
      PyType pyType = null;
      if (processTypes) {
        // User-supplied types take precedence over the built-in table. A key mapped to null falls
        // through to the built-in lookup.
        if (typeMap.containsKey(type)) {
          pyType = typeMap.get(type);
        }
        if (pyType == null) {
          // A type outside the table, or no type at all, gives no PyType, so that parameter is
          // left out of the result map.
          final String pyTypeName = PARSE_TYPES_TO_PYTHON.get(type);
          if (pyTypeName != null) {
            pyType = PyTypeParser.getTypeByName(anchor, pyTypeName);
          }
        }
      }
      String typeInRegexp = ".";
      if (!StringUtil.isEmpty(type)) {
        // Only w, s and d (either case) become regexp classes. "W", "S" and "D" give the negated
        // classes "\W", "\S" and "\D".
        if (SUPPORTED_GROUPS.contains(type.toLowerCase(Locale.getDefault()))) {
          // Four backslashes in source become two in the string, and appendReplacement turns them
          // into one, so "d" yields "\d" in the output.
          typeInRegexp = "\\\\" + type;
        }
        else if (TYPE_TO_REGEXP.containsKey(type)) {
          typeInRegexp = TYPE_TO_REGEXP.get(type);
        }
      }
      if (processTypes && pyType != null) {
        // A repeated placeholder name overwrites the earlier entry, so the last type seen wins.
        types.put(group, pyType);
      }
      // The quantifier is always "+", so every placeholder matches at least one character. "{}"
      // becomes "(.+)" and "{n:d}" becomes "(?P<n>\d+)".
      String re = StringUtil.isEmpty(group) ? String.format("(%s+)", typeInRegexp) : String.format("(?P<%s>%s+)", group, typeInRegexp);
      m.appendReplacement(sb, re);
    }
    m.appendTail(sb);      // Append tail string
    // The result is anchored at both ends, so a step must match the whole pattern. A definition
    // with no placeholders gives "^text$".
    return Pair.create(types, sb.append('$').toString());
  }
}
