// Stand-in for the maker's cloud client library (not rebuilt): a sentence with the problems found in it.
package ai.grazie.gec.model.problem

data class SentenceWithProblems(val sentence: String)
