// Stand-in for the maker's text library (not rebuilt): a sentence handed to a checker.
package ai.grazie.text.exclusions

data class SentenceWithExclusions(val sentence: String)
