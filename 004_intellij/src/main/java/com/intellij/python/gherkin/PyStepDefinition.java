package com.intellij.python.gherkin;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiReference;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.search.SearchScope;
import com.intellij.python.gherkin.matchers.PyBDDMatcher;
import com.intellij.python.gherkin.matchers.PyBDDProcessor;
import com.intellij.util.CommonProcessors;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.python.psi.PyDecorator;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyExpression;
import com.jetbrains.python.psi.PyStringLiteralExpression;
import com.jetbrains.python.psi.PyUtil;
import com.jetbrains.python.psi.impl.PyEvaluator;
import com.jetbrains.python.psi.types.PyType;
import com.jetbrains.python.psi.types.TypeEvalContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.intellij.lang.regexp.RegExpFile;
import org.intellij.lang.regexp.RegExpLanguage;
import org.intellij.lang.regexp.psi.RegExpGroup;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.CucumberUtil;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;
import org.jetbrains.plugins.cucumber.steps.AbstractStepDefinition;

/**
 * This class represents "step definition" as we know it in BDD:
 * it is a decorator (given, then, etc.) whose string argument
 * describes the steps written in gherkin file.
 * This class also provides meta info about step definition like
 * the step string, its placeholders and their types.
 */
public class PyStepDefinition extends AbstractStepDefinition {
  /**
   * Anchors Cucumber needs on both ends; prepended or appended only when the text lacks them, so
   * existing anchors are never doubled.
   */
  private static final String LINE_START_PREFIX = "^";
  private static final String LINE_END_POSTFIX = "$";
  /**
   * Matches the Python named-group opener, as in "(?P<name>", so it can be rewritten to a plain
   * "(" while keeping the group capturing.
   */
  private static final Pattern NAMED_GROUP_PREFIX = Pattern
    .compile("\\(\\?P<[^>]+>");

  @NotNull
  private final Project myProject;
  /**
   * Default eval context used to eval decorator expression
   */
  @NotNull
  protected final TypeEvalContext myDefaultEvalContext;
  /**
   * Creates inheritor from psiElement decorator.
   * For example,
   * given("foo") -- this decorator would contain "given" name
   * and "foo" string decorator argument which represents
   * "real" step definition
   *
   * @param stepDefinition     decorator from which step definition is
   *                           constructed
   * @param defaultEvalContext default context to evaluate the decorator
   */
  protected PyStepDefinition(
    @NotNull final PyDecorator stepDefinition,
    @NotNull final TypeEvalContext defaultEvalContext) {
    super(stepDefinition);
    myProject = stepDefinition.getProject();
    myDefaultEvalContext = defaultEvalContext;
  }

  /**
   * Returns false here; subclasses may override to report case-sensitive matching.
   */
  protected boolean isCaseSensitive() {
    return false;
  }

  /**
   * Default variable names the step has.
   * These variable names should map to python's decorator argument names
   *
   * @return variable names
   */
  public final List<String> getVariableNames() {
    // Unnamed capturing groups appear as nulls in the placeholder list; they are dropped so only
    // names usable as decorator arguments remain.
    return ContainerUtil.filter(getPlaceHolders(myDefaultEvalContext), o -> o != null);
  }

  /**
   * Names of capturing groups for this SD.
   *
   * @param context evaluation context
   * @return group names (null for unnamed groups)
   *
   */
  @NotNull
  public final List<String> getPlaceHolders(@NotNull final TypeEvalContext context) {
    // Nulls stay in this list on purpose so positions match group indexes; callers needing names
    // only use getVariableNames.
    final RegExpFile regExpFile = getAsRegexp(context);
    if (regExpFile != null) {

      final List<String> varNames = new ArrayList<>();
      for (final RegExpGroup group : regExpFile.getGroups()) {
        // Non-capturing groups such as "(?:...)" produce no step argument, so they are skipped to
        // keep indexes in line with capture order.
        if (!group.isCapturing()) {
          continue;
        }
        final String groupName = group.getGroupName();
        varNames.add(groupName);
      }

      return varNames;
    }

    return Collections.emptyList();
  }

  /**
   * Returns Cucumber regex
   * built from PSI element, used as gherkin step internally
   *
   * @param element psi element
   * @return cucumber regex or null
   */
  @Nullable
  protected final String getCucumberRegexFromElement(@NotNull final PsiElement element) {
    RegExpFile regexp = getAsRegexp(myDefaultEvalContext);
    if (regexp == null) {
      return null;
    }
    String regexpText = regexp.getText();
    // Any group at all triggers the rewrite; the pattern replaces only named openers, so unnamed
    // groups pass through unchanged.
    boolean hasNamedGroups = !regexp.getGroups().isEmpty();
    if (hasNamedGroups) {
      // Cucumber does not support named groups
      regexpText = NAMED_GROUP_PREFIX.matcher(regexpText).replaceAll("(");
    }

    if (!regexpText.startsWith(LINE_START_PREFIX)) {
      regexpText = LINE_START_PREFIX + regexpText;
    }
    if (!regexpText.endsWith(LINE_END_POSTFIX)) {
      regexpText += LINE_END_POSTFIX;
    }
    return regexpText;
  }

  /**
   * Returns decorator argument (string step definition)
   *
   * @param context eval context to eval element
   * @return argument or null
   */
  @Nullable
  protected PyStringLiteralExpression getExpression(@NotNull final TypeEvalContext context) {
    // Null when the wrapped element is not a decorator, as well as when no element is present.
    PyDecorator decorator = getDecorator();
    if (decorator==null) {
      return null; //No decorator
    }
    // The context forbids parsing this file from text, so no argument is read rather than forcing
    // AST loading.
    if (!context.maySwitchToAST(decorator)) {
      return null;
    }
    // Only a literal first argument counts; a variable or call expression there gives null.
    final PyStringLiteralExpression argument =
      ObjectUtils.tryCast(decorator.getArgument(0,
        PyExpression.class),
        PyStringLiteralExpression.class);
    if (argument == null) {
      return null; //Invalid decorator
    }

    return argument;
  }

  /**
   * Decorator which represents this SD.
   * @return decorator or null
   */
  @Nullable
  protected final PyDecorator getDecorator() {
    return ObjectUtils.tryCast(getElement(), PyDecorator.class);
  }

  public final void setValue(@NotNull String newValue) {
    PyDecorator decorator = getDecorator();
    if (decorator==null) {
      return;
    }
    PyBDDMatcher matcher = getMatcher(decorator);

    // Anchors in the new value are kept only if the current literal already had them, so a rename
    // does not add "^" or "$" the author left out.
    String currentValue = getAsString(myDefaultEvalContext);
    if (currentValue != null) {
      if (!currentValue.startsWith(LINE_START_PREFIX)) {
        //If original step doesn't have this thing
        newValue = StringUtil.trimStart(newValue, LINE_START_PREFIX);
      }
      if (!currentValue.endsWith(LINE_END_POSTFIX)) {
        newValue = StringUtil.trimEnd(newValue, LINE_END_POSTFIX);
      }
    }

    // New value could contain unescaped special chars like (, so
    // escape these
    if (matcher != null) {
      // Escaping comes after anchor trimming, so the "^" and "$" just removed are never turned
      // into escaped literals.
      newValue = matcher.escapeSpecialChars(newValue);
    }
    // Read after escaping; if the decorator has no literal argument the new value is dropped and
    // the PSI is left unchanged.
    final PyExpression expression = getExpression(myDefaultEvalContext);
    if (expression == null) {
      return;
    }

    final PyStringLiteralExpression newLiteral =
      PyElementGenerator.getInstance(myProject).createStringLiteralFromString(newValue);
    // Replaces the argument in the PSI tree, so this must run where PSI writes are allowed.
    expression.replace(newLiteral);
  }

  @Override
  public final boolean supportsRename(@Nullable String newName) {
    if (!super.supportsRename(newName)) {
      return false;
    }
    // A null name means extracting a definition from steps; it is refused when the current text is
    // missing or holds regex special chars.
    if (newName == null) {
      // user asked to extract step definition from steps, but
      // we do not support this thing when step definition contains
      // special chars
      String currentValue = getAsString(myDefaultEvalContext);
      if (currentValue == null || PyBDDMatcher.RE.containsSpecialChars(currentValue)) {
        return false;
      }
    }
    if (newName != null && PyBDDMatcher.RE.containsSpecialChars(newName)) {
      // we do not support rename when new step definition contains
      // special chars in string like '(' etc
      return false;
    }

    RegExpFile currentDefinitionRegexp = getAsRegexp(myDefaultEvalContext);
    // Rename is refused for definitions with groups, since rewriting one literal cannot keep
    // placeholders and step text in sync.
    if (currentDefinitionRegexp != null && currentDefinitionRegexp.getGroups().isEmpty()) {
      //We support rename if:
      //1. definition has no groups
      //2. This step definition has only one step which is rename source
      Collection<GherkinStep> steps = findSteps(GlobalSearchScope.allScope(myProject));
      // Exactly one usage is required, and that step must resolve only to this definition, so the
      // rename affects just one pair.
      if (steps.size() != 1) {
        return false;
      }
      GherkinStep step = steps.iterator().next();
      return step.findDefinitions().size() == 1;
    }

    return false;
  }

  /**
   * @param decorator element of type {@link PyDecorator}
   * @return matcher
   */
  @Nullable
  protected PyBDDMatcher getMatcher(@NotNull final PyDecorator decorator) {
    // Subclasses may return null to fall back to getProcessorWhenNoMatcher.
    return PyBDDMatcher.RE;
  }

  /**
   * Returns string representation for this BDD step definition.
   * It converts string argument of SD decorator into string
   *
   * @return string or null string if it could not be found
   */
  @Nullable
  public String getAsString(@NotNull final TypeEvalContext evalContext) {
    final PyStringLiteralExpression literalExpression = getExpression(evalContext);
    return literalExpression != null ? PyEvaluator.evaluate(literalExpression, String.class) : null;
  }

  /**
   * Converts this step to internal regexp
   *
   * @return regexp
   */
  @Nullable
  private RegExpFile getAsRegexp(@NotNull final TypeEvalContext evalContext) {
    PyDecorator element = getDecorator();
    if (element == null) {
      return null;
    }

    // The cache is keyed on both decorator and context, so results from different eval contexts
    // never mix.
    final Pair<PyDecorator, TypeEvalContext> param = Pair.create(element, evalContext);
    return PyUtil.getNullableParameterizedCachedValue(element,
      param,
      pair -> getRegexInternal(pair.second, pair.first));
  }

  @Nullable
  private RegExpFile getRegexInternal(
    @NotNull final TypeEvalContext evalContext, final PyDecorator element) {
    String result = null;
    PyBDDMatcher matcher = getMatcher(element);
    PyBDDProcessor processor = matcher != null ? matcher.getPatternProcessor()
                                               : getProcessorWhenNoMatcher(evalContext);
    if (processor != null) {
      String parseResult = processor.getPythonRegexp(this, evalContext);
      if (parseResult != null) {
        result = parseResult;
      }
    } else {
      String regexAsString = getAsString(evalContext);
      if (regexAsString != null) {
        // Without any processor the literal is treated as plain text: fully escaped and anchored,
        // so it yields no groups.
        result = LINE_START_PREFIX + PyBDDMatcher.RE.escapeSpecialChars(regexAsString) + LINE_END_POSTFIX;
      }
    }
    if (result == null) {
      return null;
    }

    // Parsed as a RegExp PSI file so groups and names can be walked; a non-RegExp file becomes
    // null.
    final PsiFile file = PsiFileFactory.getInstance(myProject).createFileFromText(RegExpLanguage.INSTANCE, result);
    return ObjectUtils.tryCast(file, RegExpFile.class);
  }

  /**
   * Returns processor used by this SD when there is no matcher
   *
   * @param evalContext eval context
   * @return step def processor or null
   */
  @Nullable
  protected PyBDDProcessor getProcessorWhenNoMatcher(@NotNull final TypeEvalContext evalContext) {
    return null;
  }

  /**
   * @param evalContext evaluation context
   * @param name        variable name (correct one)
   * @param index       index (position) of variable in SD
   * @return type or null if could not find
   */
  @Nullable
  public final PyType getType(@NotNull final TypeEvalContext evalContext, @Nullable final String name, final int index) {
    // Unnamed placeholders have no type; the index argument is not used in lookup.
    if (name == null) {
      return null;
    }
    PyDecorator decorator = getDecorator();
    if (decorator == null) {
      return null;
    }
    PyBDDMatcher matcher = getMatcher(decorator);
    PyBDDProcessor processor = matcher != null ? matcher.getPatternProcessor()
                                               : getProcessorWhenNoMatcher(evalContext);
    if (processor == null) {
      return null;
    }
    // A name the processor did not map yields null.
    Map<String, PyType> paramTypes = processor.getParamTypes(this, evalContext, getTypeMappings(evalContext, matcher));
    return paramTypes.get(name);
  }

  /**
   * Get mapping of types for step parameters.
   *
   * @param context to eval
   * @param matcher     matcher used to get processor
   * @return map of types or empty map
   */
  @NotNull
  public Map<String, PyType> getTypeMappings(@NotNull final TypeEvalContext context,
                                             @Nullable final PyBDDMatcher matcher) {
    return Collections.emptyMap();
  }

  /**
   * Find usages of this SD among steps in Gherkin files within the given scope
   *
   * @return steps
   */
  @NotNull
  public Collection<GherkinStep> findSteps(@NotNull SearchScope searchScope) {
    // A null regex means no readable literal, so no usages are searched.
    final String regexp = getCucumberRegex();
    PsiElement element = getElement();
    if (regexp == null || element == null) {
      return Collections.emptyList();
    }


    final CommonProcessors.CollectProcessor<PsiReference> consumer = new CommonProcessors.CollectProcessor<>();
    CucumberUtil.findGherkinReferencesToElement(element,
                                                regexp,
                                                consumer,
                                                searchScope);

    // A set, since several references may point at the same step.
    final Collection<GherkinStep> results = new HashSet<>(consumer.getResults().size());
    for (final PsiReference reference : consumer.getResults()) {
      // References from non-step elements are ignored.
      if (reference.getElement() instanceof GherkinStep) {
        results.add((GherkinStep)reference.getElement());
      }
    }

    return results;
  }
}
