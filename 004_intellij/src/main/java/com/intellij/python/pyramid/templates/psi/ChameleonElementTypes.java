/*
 * Holds the shared element types of the Chameleon tree: the file root, a template-data type that
 * splits plain template text from Chameleon content, and named node types for references,
 * definitions, repeats, attributes, attribute values, code blocks and substitutions.
 */
package com.intellij.python.pyramid.templates.psi;

import com.intellij.psi.templateLanguages.TemplateDataElementType;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.python.pyramid.templates.ChameleonElementType;
import com.intellij.python.pyramid.templates.ChameleonLanguage;
import com.intellij.python.pyramid.templates.lexer.ChameleonTokenTypes;

public interface ChameleonElementTypes {
  IFileElementType FILE = new IFileElementType(ChameleonLanguage.INSTANCE);


  /**
   * TEMPLATE_CHARACTERS tokens form the text handed to the template data language, and the
   * remaining spans appear there as CHAMELEON_INJECTION_IN_HTML.
   */
  TemplateDataElementType TEMPLATE_DATA = new TemplateDataElementType("CHAMELEON_TEMPLATE_DATA", ChameleonLanguage.INSTANCE, ChameleonTokenTypes.TEMPLATE_CHARACTERS,
                                                                      ChameleonTokenTypes.CHAMELEON_INJECTION_IN_HTML);

  /**
   * Each constant is a single shared instance, so node types can be compared by identity; the
   * string is the debug name.
   */
  ChameleonElementType CHAMELEON_REFERENCE = new ChameleonElementType("CHAMELEON_REFERENCE");
  ChameleonElementType CHAMELEON_DEFINE = new ChameleonElementType("CHAMELEON_DEFINE");
  ChameleonElementType CHAMELEON_REPEAT = new ChameleonElementType("CHAMELEON_REPEAT");
  ChameleonElementType CHAMELEON_ATTRIBUTE = new ChameleonElementType("CHAMELEON_ATTRIBUTE");
  ChameleonElementType CHAMELEON_ATTRIBUTE_VALUE = new ChameleonElementType("CHAMELEON_ATTRIBUTE_VALUE");
  ChameleonElementType CODE_BLOCK = new ChameleonElementType("CODE_BLOCK");
  ChameleonElementType SUBSTITUTION = new ChameleonElementType("SUBSTITUTION");
}
