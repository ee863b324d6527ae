package com.intellij.python.gherkin;

import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.python.gherkin.matchers.PyBDDMatcher;
import com.jetbrains.python.documentation.docstrings.DocStringFormat;
import com.jetbrains.python.documentation.docstrings.DocStringParser;
import com.jetbrains.python.psi.LanguageLevel;
import com.jetbrains.python.psi.PyElementGenerator;
import com.jetbrains.python.psi.PyFromImportStatement;
import com.jetbrains.python.psi.PyFunction;
import com.jetbrains.python.psi.PyImportStatement;
import com.jetbrains.python.psi.impl.PyFunctionBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.cucumber.psi.GherkinScenarioOutline;
import org.jetbrains.plugins.cucumber.psi.GherkinStep;

/**
 * From and Import Python code insertion helper
 */
public final class PyBDDCreationTools {
  /**
   * Any run of characters outside ASCII letters, digits and underscore makes an outline name
   * unusable as a Python identifier.
   */
  private static final Pattern BAD_CHARS = Pattern.compile("[^a-zA-Z0-9_]+");
  /**
   * Captures the name in an outline placeholder, e.g. "<user name>" gives group 1 "user name".
   */
  private static final Pattern OUTLINE_PARAMS = Pattern.compile("<([^><]+)>");

  private PyBDDCreationTools() {}

  /**
   * Add import statement to the file manually
   *
   * @param file         file to add import to
   * @param importToAdd  import text
   * @param isFromImport import type (from/import). Would invoke python parser!
   */
  public static void addImportToFile(final @NotNull PsiFile file, final @NotNull String importToAdd, final boolean isFromImport) {
    final LanguageLevel languageLevel = LanguageLevel.forElement(file);
    final PyElementGenerator generator = PyElementGenerator.getInstance(file.getProject());

    final PsiElement imp;
    if (isFromImport) {
      imp = generator.createFromText(languageLevel, PyFromImportStatement.class, importToAdd);
    }
    else {
      imp = generator.createFromText(languageLevel, PyImportStatement.class, importToAdd);
    }
    file.add(imp);
  }


  /**
   * <p>
   * Add step definition function to the file. Parameters are added as docstrings unless the docstring format is plain.
   * You must call {PyBDDCreationTools#addImportToFile} to use base class.
   * </p>
   *
   * @param file                 where to add function
   * @param stepDefPyString      step definition decorator. e.g:
   *                             {@code @parsers(cfparse('user logs in as <username>'))}
   * @param step                 step sentence
   * @param bddMatcher           framework specific library that may help with step name escaping (like replace {@code foo} to {@code \w+})
   * @param functionParamWithType parameter name and type (type may be null)
   */
  @SuppressWarnings("UnusedReturnValue")
  public static void addStepDefinition(final @NotNull PsiFile file,
                                       final @NotNull String stepDefPyString,
                                       final @NotNull GherkinStep step,
                                       final @Nullable PyBDDMatcher bddMatcher,
                                       @NotNull Pair<String, String> @NotNull ... functionParamWithType) {

    // Copied into a mutable list because outline parameters are appended below; Arrays.asList
    // alone is fixed-size.
    final Collection<Pair<String, String>> funcParams = new ArrayList<>(Arrays.asList(functionParamWithType));

    String stepText = step.getName();

    //bddMatcher is not null if library provided

    String stepDefFuncText;
    if (bddMatcher != null) {
      // Escaping runs on the whole text before placeholders are substituted, so it must leave the
      // "<...>" markers intact for replace() to find them.
      stepDefFuncText = bddMatcher.escapeSpecialChars(stepText);

      //If step is inside a scenario outline, use its parameters as arguments
      final GherkinScenarioOutline outline = PsiTreeUtil.getParentOfType(step, GherkinScenarioOutline.class);
      if (outline != null) {
        // Matching runs on the raw step text, while replacement is applied to the escaped text.
        Matcher matcher = OUTLINE_PARAMS.matcher(stepText);
        final PyBDDUnnamedArgumentsGenerator unnameArgumentsGenerator = new PyBDDUnnamedArgumentsGenerator();

        while (matcher.find()) {
          //We need to distinguish if parameter can be named or not.
          //Parameter with bad chars can not be used as part of python function
          String name = matcher.group(1);
          String stepDefParameter;
          // For example "<user name>" contains a space, so it gets an unnamed placeholder and a
          // generated argument name, while "<username>" keeps its own name.
          if (BAD_CHARS.matcher(name).find()) {
            //Parameter can't be part of python function. Unnamed parameter should be used
            stepDefParameter = bddMatcher.getUnnamedArgumentPlaceholder();
            name = unnameArgumentsGenerator.generateArgName();
          }
          else {
            // The named placeholder is a format string that takes the parameter name as its only
            // argument.
            stepDefParameter = String.format(bddMatcher.getNamedArgumentPlaceholder(), name);
          }
          //Replace whole occurrence (group 0) with placeholder
          stepDefFuncText = stepDefFuncText.replace(matcher.group(0), stepDefParameter);
          // Outline parameters come after the caller-supplied ones, in the order they appear in
          // the step.
          funcParams.add(Pair.create(name, "str"));
        }
      }
    }
    else {
      // Without a matcher the step text is used unescaped and no outline parameters are added.
      stepDefFuncText = stepText;
    }

    final PyFunctionBuilder functionBuilder = new PyFunctionBuilder("step_impl", file);
    functionBuilder.decorate(stepDefPyString, stepDefFuncText);
    DocStringFormat docStringFormat = DocStringParser.getConfiguredDocStringFormat(file);
    for (Pair<String, String> nameAndType : funcParams) {
      // Under the plain format, types are dropped, because no typed docstring can be written.
      if (docStringFormat != DocStringFormat.PLAIN) {
        functionBuilder.parameterWithDocString(nameAndType.first, nameAndType.second);
      }
      else {
        functionBuilder.parameter(nameAndType.first);
      }
    }

    // Single quotes are escaped because the text is placed inside a u'...' literal; the full step
    // text is used here, not just its name.
    final String raiseStatement = String.format("raise NotImplementedError(u'STEP: %s')", StringUtil.escapeChar(step.getText(), '\''));
    final PyFunction function = functionBuilder.statement(raiseStatement).buildFunction();
    file.add(function);
  }
}
