/*
 * Completes TAL, METAL and i18n attribute names and the "<?python" processing-instruction opener
 * in Chameleon files. It queries both the Chameleon view and the XML view of the file at the
 * character before the caret. Attribute names are offered when the caret has an enclosing XML
 * attribute or tag, or a fallback element taken from the Chameleon tree. The python opener depends
 * on the token kinds at the caret. A prefix scanned from the raw file text replaces the default
 * matcher, so that colons, dashes and "<?" count as part of the typed word.
 */
package com.intellij.python.pyramid.templates.completion;

import com.intellij.codeInsight.completion.CompletionContributor;
import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.completion.PrioritizedLookupElement;
import com.intellij.codeInsight.completion.XmlAttributeInsertHandler;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.lang.xml.XMLLanguage;
import com.intellij.openapi.project.DumbAware;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.xml.XmlAttribute;
import com.intellij.psi.xml.XmlTag;
import com.intellij.psi.xml.XmlText;
import com.intellij.psi.xml.XmlTokenType;
import com.intellij.python.pyramid.templates.ChameleonLanguage;
import com.intellij.python.pyramid.templates.file.ChameleonFileViewProvider;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;
import com.intellij.python.pyramid.templates.psi.ChameleonAttribute;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;

public final class ChameleonNamespaceCompletionContributor extends CompletionContributor implements DumbAware {
  @NonNls
  private static final String[] PREDEFINED_ELEMENTS = {"tal:define", "tal:switch", "tal:condition", "tal:repeat", "tal:case"
    , "tal:content", "tal:replace", "tal:omit-tag", "tal:attributes", "tal:on-error",
    "metal:define-macro", "metal:use-macro", "metal:use-macro", "metal:extend-macro", "metal:define-slot", "metal:fill-slot",
    "i18n:translate", "i18n:domain", "i18n:source", "i18n:target", "i18n:name", "i18n:attributes", "i18n:data"
  };
  @NonNls
  private static final String PYTHON_TAG = "<?python";

  /**
   * A HashSet keeps each name once, so the loop below never adds the same lookup item twice; its
   * iteration order is unspecified.
   */
  public static final Set<String> PREDEFINED = new HashSet<>();

  static {
    PREDEFINED.addAll(Arrays.asList(PREDEFINED_ELEMENTS));
  }

  private static final int KEYWORD_PRIORITY = 1;

  @Override
  public void fillCompletionVariants(@NotNull CompletionParameters parameters, @NotNull CompletionResultSet result) {
    PsiFile file = parameters.getOriginalFile();
    FileViewProvider provider = file.getViewProvider();
    if (provider instanceof ChameleonFileViewProvider) {
      PsiElement chameleonElement = provider.findElementAt(parameters.getOffset() - 1, ChameleonLanguage.class);
      PsiElement xmlElement = provider.findElementAt(parameters.getOffset() - 1, XMLLanguage.class);
      PsiElement parent = PsiTreeUtil.getParentOfType(xmlElement, XmlAttribute.class, XmlTag.class, ChameleonAttribute.class);
      int offset = parameters.getOffset();
      // The custom prefix lets ':', '-', '?' and '<' take part in matching, so a typed "tal:de"
      // narrows the list to "tal:define", and "<?py" matches "<?python".
      result = result.withPrefixMatcher(getPrefix(offset, file));
      // The opener is offered only where the caret is in plain template text or outside Chameleon,
      // and at the same time in XML text, outside XML, or on a processing-instruction target such
      // as the one after "<?".
      if ((chameleonElement == null || chameleonElement.getNode().getElementType() == ChameleonTokenTypes.TEMPLATE_CHARACTERS) &&
          (xmlElement == null || xmlElement.getParent() instanceof XmlText ||
           xmlElement.getNode().getElementType() == XmlTokenType.XML_PI_TARGET)) {
        addPythonOpenTag(result);
      }

      if (chameleonElement != null) {
        IElementType type = chameleonElement.getNode().getElementType();
        // With no XML attribute or tag around the caret, fall back to the Chameleon tree: take the
        // sibling before plain template characters, otherwise the token's parent.
        if (parent == null) {
          parent = type == ChameleonTokenTypes.TEMPLATE_CHARACTERS ? chameleonElement.getPrevSibling() : chameleonElement.getParent();
        }
      }

      if (parent instanceof XmlTag || parent instanceof XmlAttribute || parent instanceof ChameleonAttribute) {
        for (String predefinedTag : PREDEFINED) {
          result.addElement(PrioritizedLookupElement.withPriority(LookupElementBuilder.create(predefinedTag)
                                                                    .withInsertHandler(new XmlAttributeInsertHandler()),
                                                                  KEYWORD_PRIORITY));
        }
      }
    }
  }

  private static void addPythonOpenTag(CompletionResultSet result) {
    result
      .addElement(PrioritizedLookupElement.withPriority(LookupElementBuilder.create(PYTHON_TAG),
                                                        KEYWORD_PRIORITY));
  }

  /**
   * Walks back from the character before the caret while it is a letter, digit, ':', '-', '?' or
   * '<', and builds the word in reverse. For the text "<div tal:de" and offset 11, it collects
   * indexes 10 down to 5, stops at the space at index 4, and returns "tal:de".
   */
  private static String getPrefix(int offset, PsiFile file) {
    int prefixOffset = offset > 0 ? offset - 1 : offset;
    String text = file.getText();
    StringBuilder prefixBuilder = new StringBuilder();
    while (prefixOffset > 0 && (text.charAt(prefixOffset) == ':' ||
                                text.charAt(prefixOffset) == '-' ||
                                text.charAt(prefixOffset) == '?' ||
                                text.charAt(prefixOffset) == '<' ||
                                Character.isLetterOrDigit(text.charAt(prefixOffset)))) {
      prefixBuilder.insert(0, text.charAt(prefixOffset--));
    }
    return prefixBuilder.toString();
  }
}
