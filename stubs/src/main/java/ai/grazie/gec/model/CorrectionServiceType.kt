// Stand-in for the maker's cloud client library (not rebuilt): kinds of text correction.
package ai.grazie.gec.model

enum class CorrectionServiceType { SPELL }
