/*
 * Serves the filter provider from the session's protocol model on the backend. applyFilter runs
 * the project's stack-trace and console filters over the text the client sends, inside a
 * non-blocking read action, and answers with highlighter and hyperlink models. navigate runs the
 * same filtering again, finds the item whose rebuilt model equals the clicked hyperlink and
 * navigates to it on the UI thread. The handlers are bound from a UI coroutine started in the
 * constructor, and both background submissions expire with the service lifetime. A companion
 * string table is unpacked at class load and supplies the warning text for unrecognized highlight
 * attributes.
 */
package com.jetbrains.rdserver.filters

import com.intellij.execution.filters.CompositeFilter
import com.intellij.execution.filters.ConsoleFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.impl.EditorHyperlinkSupport
import com.intellij.execution.ui.tryRecoverConsoleTextAttributesKey
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.getOrLogException
import com.intellij.openapi.editor.colors.CodeInsightColors
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.impl.DocumentImpl
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.rd.util.launchOnUi
import com.intellij.unscramble.AnalyzeStacktraceUtil
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.ide.model.FilterHighlighterModel
import com.jetbrains.rd.ide.model.FilterHighlighterModelBase
import com.jetbrains.rd.ide.model.FilterHyperlinkModel
import com.jetbrains.rd.ide.model.FilterKind
import com.jetbrains.rd.ide.model.getFilterProviderModel
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.protocolModel
import com.jetbrains.rdserver.daemon.BackendHighlighterRegistrationsHost
import com.jetbrains.rdserver.daemon.toModel

/**
 * Binds one client project session; the ids of the applied results come from a counter shared by
 * every applyFilter call on this instance.
 */
class BackendConsoleFilterHost(private val session: ClientProjectSession) : LifetimedService() {
  init {
    // Binding is deferred to a UI coroutine scoped to serviceLifetime instead of running inside
    // the constructor.
    serviceLifetime.launchOnUi(action = BackendConsoleFilterHostClosure(this))
  }

  /**
   * Incremented inside the background read actions of applyFilter, so ids keep growing across
   * requests; navigate never reads it and uses the id the client sends back.
   */
  private var idCounter = 0L

  internal fun bindWithModel() {
    session.protocolModel.getFilterProviderModel().apply {
      // Navigation stores no earlier results: it filters the same text and kind again and picks
      // the first item whose model, built with the client's hyperlink id, equals the client's
      // hyperlink. This works only if filtering the same text gives the same items; if none match,
      // the result is null and nothing is navigated.
      navigate.advise(serviceLifetime) { context ->
        ReadAction.nonBlocking<Filter.ResultItem?> {
          // Items whose createModel returns null compare unequal to the hyperlink and are skipped.
          calculateItems(context.text, context.filterKind).firstOrNull {
            createModel(it, context.hyperlink.id) == context.hyperlink
          }
        }
          .expireWhen { serviceLifetime.isNotAlive }
          .withDocumentsCommitted(session.project)
          .finishOnUiThread(ModalityState.any()) { result ->
            result?.hyperlinkInfo?.navigate(session.project)
          }
          .submit(AppExecutorUtil.getAppExecutorService())
      }

      // The RdTask is returned at once and completed later from the read action. On an exception
      // the error is logged and the client gets an empty list instead.
      applyFilter.set { _, context ->
        val task = RdTask<List<FilterHighlighterModelBase>>()
        ReadAction.nonBlocking(Runnable {
          task.set(runCatching {
            // The id is taken before createModel runs, so an item dropped by mapNotNull still uses
            // up a number: items A, B, C with B dropped get ids n and n+2.
            calculateItems(context.text, context.filterKind).mapNotNull {
              createModel(it, idCounter++)
            }
          }.getOrLogException(LOG) ?: emptyList())
        }).expireWhen {
          serviceLifetime.isNotAlive
        }.withDocumentsCommitted(session.project).submit(AppExecutorUtil.getAppExecutorService())
        task
      }
    }
  }

  /**
   * Wraps the text in a read-only document so that lines and offsets can be resolved. It runs the
   * composite filter once per line, then once in heavy mode over the whole document if a filter
   * asks for it. Result offsets are document offsets.
   */
  private fun calculateItems(text: String, filterKind: FilterKind): MutableList<Filter.ResultItem> {
    val document = DocumentImpl(text, true).apply {
      setReadOnly(true)
    }
    val filter = createFilter(filterKind)
    val resultItems = mutableListOf<Filter.ResultItem>()
    for (lineNumber in 0..<document.lineCount) {
      val lineStartOffset = document.getLineStartOffset(lineNumber)
      val line = EditorHyperlinkSupport.getLineText(document, lineNumber, true)
      filter.applyFilter(line, lineStartOffset + line.length)?.let {
        resultItems.addAll(it.resultItems)
      }
    }
    if (filter.shouldRunHeavy()) {
      filter.applyHeavyFilter(document, 0, 0) {
        resultItems.addAll(it.resultItems)
      }
    }
    return resultItems
  }

  private fun createFilter(filterKind: FilterKind): CompositeFilter {
    val project = session.project
    // FilterKind.All selects both groups; StackTrace selects only the stack-trace analysis
    // extensions, and Console only the default filters of the console filter providers. A kind
    // matching neither gives an empty composite.
    val predicate = { kind: FilterKind -> filterKind == kind || filterKind == FilterKind.All }
    val psiStacktraceFilters =
      if (predicate(FilterKind.StackTrace)) AnalyzeStacktraceUtil.EP_NAME.getExtensions(project)
      else emptyList()
    val consoleFilters =
      if (predicate(FilterKind.Console)) ConsoleFilterProvider.FILTER_PROVIDERS.extensionList.flatMap { it.getDefaultFilters(project).toList() }
      else emptyList()
    return CompositeFilter(project, psiStacktraceFilters + consoleFilters)
  }

  /**
   * Items with hyperlink info become hyperlink models, all others plain highlighters. The key is
   * the followed-hyperlink key whenever followed attributes are set, otherwise a console key
   * recovered from the highlight attributes. Hyperlinks fall back to the standard hyperlink key,
   * while a plain highlight with no recoverable key is logged and yields null.
   */
  private fun createModel(resultItem: Filter.ResultItem, id: Long): FilterHighlighterModelBase? {
    val scheme = EditorColorsManager.getInstance().globalScheme

    val textAttributesKey = if (resultItem.followedHyperlinkAttributes != null) {
      CodeInsightColors.FOLLOWED_HYPERLINK_ATTRIBUTES
    } else {
      scheme.tryRecoverKey(resultItem.highlightAttributes)
    }

    val hyperlinkInfo = resultItem.hyperlinkInfo

    return if (hyperlinkInfo != null) {
      // The same key feeds both the attributes model and the default highlighter properties, so
      // the two always describe the same style.
      FilterHyperlinkModel(
        includeInOccurenceNavigation = hyperlinkInfo.includeInOccurenceNavigation(),
        attributes = (textAttributesKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES).toModel(),
        id = id,
        highlighterProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(
          textAttributesKey ?: CodeInsightColors.HYPERLINK_ATTRIBUTES
        ),
        start = resultItem.highlightStartOffset,
        end = resultItem.highlightEndOffset,
      )
    } else {
      if (textAttributesKey == null) {
        // The warning is a string-table entry followed by the attributes that matched no key.
        LOG.warn(decryptString(1285272420 + 30020, 1285272420 + 29462, 28794746072616L.toInt()) + resultItem.highlightAttributes)
        return null
      }
      FilterHighlighterModel(
        attributes = textAttributesKey.toModel(),
        id = id,
        highlighterProperties = BackendHighlighterRegistrationsHost.createDefaultProperties(textAttributesKey),
        start = resultItem.highlightStartOffset,
        end = resultItem.highlightEndOffset,
      )
    }
  }

  companion object {
    /**
     * Packed entries filled once in the companion init; decryptString reads from it and never
     * changes it.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Caches each unpacked entry by slot, so every slot is unpacked at most once.
     */
    private val decryptedStrings: Array<String?>
    private val LOG: Logger

    init {
      // Both tables have 11 slots; the second decodeChunk call continues at the index the first
      // call returned.
      val strings = arrayOfNulls<String>(11)
      val count = decodeChunk("", '\u0007', 116, strings, 0)
      decodeChunk("", '\u0013', 117, strings, count)
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
      LOG = Logger.getInstance(BackendConsoleFilterHost::class.java)
    }

    // Splits a chunk of length-prefixed entries and unmasks each entry into the string table.
    private fun decodeChunk(chunk: String, firstLength: Char, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      // The first entry's length comes in as firstLength; every later entry is preceded by one
      // char holding its length. The loop ends once offset reaches the end of the chunk.
      var length = firstLength.code
      var offset = 0
      while (true) {
        val chars = chunk.substring(offset, offset + length).toCharArray()
        var index = 0
        do {
          // Each char is xored with the key combined with a mask that cycles over seven values by
          // position.
          chars[index] = (chars[index].code xor (key xor chunkMask(index % 7))).toChar()
          index++
        } while (index < chars.size)
        target[count++] = String(chars).intern()
        offset += length
        if (offset >= chunk.length) {
          return count
        }
        length = chunk[offset].code
        offset++
      }
    }

    private fun chunkMask(position: Int): Int = when (position) {
      0 -> 122
      1 -> 93
      2 -> 20
      3 -> 31
      4 -> 69
      5 -> 32
      else -> 25
    }

    // Decrypts an entry of the string table once and caches the result.
    private fun decryptString(id: Int, seed: Int, salt: Int): String {
      // The id and salt, xored with a fixed constant and cut to 16 bits, pick the slot; the
      // cached, interned result is returned on later calls.
      val index = (id xor salt xor 0x4685) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // Two rolling keys, one for even positions and one for odd, start from the low byte and
        // second byte of seed xor salt, less a shift chosen by the first char's low byte, and wrap
        // into 0..255.
        val shift = keyShift(chars[0].code and 0xff)
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each char, its key is rotated right by 3 within a byte and xored with the
            // decoded char, so each output depends on the earlier chars of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }

    /**
     * Byte-to-shift lookup table; any input outside 0..254 gets the default value.
     */
    private fun keyShift(value: Int): Int = when (value) {
      0 -> 119
      1 -> 147
      2 -> 109
      3 -> 210
      4 -> 181
      5 -> 218
      6 -> 23
      7 -> 27
      8 -> 201
      9 -> 229
      10 -> 33
      11 -> 22
      12 -> 171
      13 -> 217
      14 -> 108
      15 -> 55
      16 -> 26
      17 -> 103
      18 -> 70
      19 -> 139
      20 -> 10
      21 -> 25
      22 -> 3
      23 -> 193
      24 -> 240
      25 -> 223
      26 -> 194
      27 -> 204
      28 -> 101
      29 -> 89
      30 -> 155
      31 -> 81
      32 -> 64
      33 -> 121
      34 -> 11
      35 -> 254
      36 -> 231
      37 -> 175
      38 -> 91
      39 -> 58
      40 -> 65
      41 -> 174
      42 -> 9
      43 -> 82
      44 -> 43
      45 -> 219
      46 -> 4
      47 -> 110
      48 -> 224
      49 -> 251
      50 -> 50
      51 -> 249
      52 -> 104
      53 -> 253
      54 -> 214
      55 -> 113
      56 -> 37
      57 -> 182
      58 -> 168
      59 -> 24
      60 -> 222
      61 -> 96
      62 -> 213
      63 -> 151
      64 -> 134
      65 -> 78
      66 -> 18
      67 -> 99
      68 -> 238
      69 -> 177
      70 -> 66
      71 -> 83
      72 -> 230
      73 -> 191
      74 -> 128
      75 -> 16
      76 -> 220
      77 -> 102
      78 -> 45
      79 -> 19
      80 -> 142
      81 -> 149
      82 -> 148
      83 -> 255
      84 -> 221
      85 -> 227
      86 -> 250
      87 -> 211
      88 -> 207
      89 -> 159
      90 -> 7
      91 -> 116
      92 -> 130
      93 -> 170
      94 -> 71
      95 -> 86
      96 -> 42
      97 -> 63
      98 -> 1
      99 -> 59
      100 -> 84
      101 -> 90
      102 -> 176
      103 -> 68
      104 -> 123
      105 -> 208
      106 -> 112
      107 -> 115
      108 -> 132
      109 -> 51
      110 -> 105
      111 -> 172
      112 -> 46
      113 -> 209
      114 -> 125
      115 -> 196
      116 -> 138
      117 -> 156
      118 -> 187
      119 -> 183
      120 -> 233
      121 -> 41
      122 -> 77
      123 -> 126
      124 -> 252
      125 -> 2
      126 -> 184
      127 -> 13
      128 -> 30
      129 -> 122
      130 -> 35
      131 -> 93
      132 -> 198
      133 -> 67
      134 -> 179
      135 -> 197
      136 -> 85
      137 -> 140
      138 -> 6
      139 -> 215
      140 -> 162
      141 -> 40
      142 -> 120
      143 -> 161
      144 -> 88
      145 -> 195
      146 -> 100
      147 -> 143
      148 -> 212
      149 -> 131
      150 -> 133
      151 -> 0
      152 -> 32
      153 -> 127
      154 -> 136
      155 -> 225
      156 -> 69
      157 -> 173
      158 -> 154
      159 -> 158
      160 -> 157
      161 -> 150
      162 -> 98
      163 -> 145
      164 -> 61
      165 -> 5
      166 -> 74
      167 -> 31
      168 -> 60
      169 -> 247
      170 -> 137
      171 -> 107
      172 -> 237
      173 -> 243
      174 -> 202
      175 -> 106
      176 -> 186
      177 -> 192
      178 -> 38
      179 -> 124
      180 -> 53
      181 -> 188
      182 -> 248
      183 -> 169
      184 -> 62
      185 -> 245
      186 -> 39
      187 -> 144
      188 -> 232
      189 -> 129
      190 -> 234
      191 -> 95
      192 -> 146
      193 -> 97
      194 -> 152
      195 -> 203
      196 -> 153
      197 -> 205
      198 -> 20
      199 -> 34
      200 -> 135
      201 -> 160
      202 -> 79
      203 -> 87
      204 -> 118
      205 -> 12
      206 -> 36
      207 -> 114
      208 -> 244
      209 -> 28
      210 -> 57
      211 -> 21
      212 -> 189
      213 -> 14
      214 -> 185
      215 -> 200
      216 -> 92
      217 -> 47
      218 -> 52
      219 -> 49
      220 -> 190
      221 -> 180
      222 -> 15
      223 -> 216
      224 -> 94
      225 -> 236
      226 -> 76
      227 -> 178
      228 -> 235
      229 -> 167
      230 -> 75
      231 -> 8
      232 -> 241
      233 -> 29
      234 -> 73
      235 -> 56
      236 -> 166
      237 -> 163
      238 -> 111
      239 -> 72
      240 -> 242
      241 -> 141
      242 -> 199
      243 -> 239
      244 -> 80
      245 -> 17
      246 -> 246
      247 -> 48
      248 -> 206
      249 -> 164
      250 -> 228
      251 -> 117
      252 -> 165
      253 -> 54
      254 -> 226
      else -> 44
    }
  }
}

/**
 * Returns the console key associated with the attributes, if one can be recovered.
 */
private fun EditorColorsScheme.tryRecoverKey(attributes: TextAttributes): TextAttributesKey? =
  tryRecoverConsoleTextAttributesKey(attributes)
