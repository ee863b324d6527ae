// Stand-in for the maker's cloud client library (not rebuilt): a sentence with its named-entity annotations.
package ai.grazie.ner.model

data class SentenceWithNERAnnotations(val sentence: String)
