// Stand-in for the maker's NLP library (not rebuilt): natural languages, by ISO code.
package ai.grazie.nlp.langs

enum class Language(val iso: String) {
  ENGLISH("en"), GERMAN("de"), FRENCH("fr"), SPANISH("es"), ITALIAN("it"), PORTUGUESE("pt"), DUTCH("nl"), POLISH("pl"), UKRAINIAN("uk"), RUSSIAN("ru")
}
