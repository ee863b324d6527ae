// Stand-in for the maker's NLP library (not rebuilt): language names.
package ai.grazie.nlp.langs.utils

import ai.grazie.nlp.langs.Language
import java.util.Locale

val Language.englishName: String
  get() = Locale.forLanguageTag(iso).getDisplayLanguage(Locale.ENGLISH)
