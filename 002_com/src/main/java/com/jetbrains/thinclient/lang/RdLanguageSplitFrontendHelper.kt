/*
 * Builds one merged view of language-split modules from both sides of a split setup. Backend data
 * comes over an RPC call, and frontend data is collected locally from a plugin descriptor. The two
 * are joined by module name, and each module is labeled BE, FE or COMMON by which side reported
 * it. Missing mandatory extensions are merged by extension-point name. A small string table is
 * unpacked when the object initializes and decoded lazily, only to build the error message.
 */
package com.jetbrains.thinclient.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitHelper
import com.jetbrains.rd.platform.codeWithMe.lang.RdLanguageSplitRpc

object RdLanguageSplitFrontendHelper {
  private const val STRING_SEED = 36464279606402L

  /**
   * Filled once when the object initializes, so unpackStrings runs before any call to
   * decodeString.
   */
  private val encodedStrings: Array<String?> = unpackStrings()
  /**
   * A cache parallel to encodedStrings, where each slot stays null until decodeString first fills
   * it.
   */
  private val decodedStrings = arrayOfNulls<String>(3)

  /**
   * Suspends while the RPC call fetches backend info, then collects frontend info with the FE
   * module type and merges the two results.
   */
  suspend fun collectAllModulesInfo(
    frontendPluginDescriptor: IdeaPluginDescriptor,
    backendPluginId: String
  ): RdLanguageSplitHelper.ModulesInfo {
    val rpc = RdLanguageSplitRpc.getInstance()
    val backendModulesInfo = rpc.getModulesInfo(backendPluginId)
    val frontendModulesInfo = RdLanguageSplitHelper(RdLanguageSplitHelper.ModuleType.FE)
                                .collectModulesInfo(frontendPluginDescriptor)

    // associateBy keeps the last entry when one side reports a module name twice, so duplicates
    // collapse to one module.
    val backendModulesMap = backendModulesInfo.modules.associateBy { it.moduleName }
    val frontendModulesMap = frontendModulesInfo.modules.associateBy { it.moduleName }

    val allModules = mutableListOf<RdLanguageSplitHelper.ModuleInfo>()

    // The set union lists backend names first with no repeats, so backend {a,b} and frontend {b,c}
    // yield a as BE, b as COMMON and c as FE.
    for (moduleName in backendModulesMap.keys + frontendModulesMap.keys) {
      val inBackend = moduleName in backendModulesMap
      val inFrontend = moduleName in frontendModulesMap
      val type =
        when {
          inBackend && inFrontend -> RdLanguageSplitHelper.ModuleType.COMMON
          inBackend -> RdLanguageSplitHelper.ModuleType.BE
          inFrontend -> RdLanguageSplitHelper.ModuleType.FE
          else -> error(decodeString(7255127, -7250903, STRING_SEED.toInt()) + moduleName +
                        decodeString(7255126, -7260792, STRING_SEED.toInt()))
        }
      // The backend entry wins when both sides have the module, so a COMMON module takes the
      // backend's extension list. The !! cannot fail because the name came from one of the maps.
      val extensions = (backendModulesMap[moduleName] ?: frontendModulesMap[moduleName])!!
        .extensions.map {
          RdLanguageSplitHelper.ExtensionInfo(
            it.epName,
            it.whereItRuns,
            type in it.whereItRuns.allowedTypes,
            it.severity,
            it.implementationList
          )
        }
      allModules.add(RdLanguageSplitHelper.ModuleInfo(
        moduleName,
        type,
        extensions
      ))
    }

    val backendExtensionsByName = backendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val frontendExtensionsByName = frontendModulesInfo.missingMandatoryExtensions.associateBy { it.epName }
    val mergedExtensions = mutableListOf<RdLanguageSplitHelper.ExtensionInfo>()

    for (epName in backendExtensionsByName.keys + frontendExtensionsByName.keys) {
      val inBackend = epName in backendExtensionsByName
      val inFrontend = epName in frontendExtensionsByName
      // The backend record is preferred when both sides report the same extension point.
      val extInfo = backendExtensionsByName[epName] ?: frontendExtensionsByName[epName]!!

      // A common extension is missing only when both sides miss it
      if (extInfo.whereItRuns == RdLanguageSplitHelper.WhereItRuns.COMMON) {
        if (inBackend && inFrontend) mergedExtensions.add(extInfo)
      }
      else {
        // A non-common extension counts as missing if either side reports it missing.
        mergedExtensions.add(extInfo)
      }
    }

    return RdLanguageSplitHelper.ModulesInfo(allModules, mergedExtensions)
  }

  // Splits the packed string data into length-prefixed chunks and unmasks each of them
  private fun unpackStrings(): Array<String?> {
    val data = ""
    val result = arrayOfNulls<String>(3)
    var count = 0
    var chunkLength = 8
    var offset = 0
    while (true) {
      // The first chunk is always 8 characters long; each later chunk is preceded by one character
      // whose code gives that chunk's length.
      val chars = data.substring(offset, offset + chunkLength).toCharArray()
      for (j in chars.indices) {
        // The mask repeats every 7 characters by position inside the chunk and is combined with 2
        // before the xor.
        val mask = when (j % 7) {
          0 -> 104
          1 -> 20
          2 -> 120
          3 -> 26
          4 -> 59
          5 -> 66
          else -> 117
        }
        chars[j] = (chars[j].code xor (2 xor mask)).toChar()
      }
      // Unmasked chunks fill slots in order, so the number of chunks must not exceed the three
      // slots.
      result[count++] = String(chars).intern()
      offset += chunkLength
      if (offset >= data.length) break
      chunkLength = data[offset].code
      offset++
    }
    return result
  }

  // Decodes an entry of the string table on first use and caches it
  private fun decodeString(slotKey: Int, charKey: Int, seed: Int): String {
    // Only the low 16 bits are kept, and the result must fall within the three table slots, or the
    // array access throws.
    val index = (slotKey xor seed xor 0x60d5) and 0xffff
    if (decodedStrings[index] == null) {
      val chars = encodedStrings[index]!!.toCharArray()
      // The low byte of the first encoded character selects a shift from shiftFor, and that shift
      // is subtracted from both starting keys.
      val shift = shiftFor(chars[0].code and 0xff)
      val mixed = charKey xor seed
      // Subtracting the shift can go negative; adding 256 wraps it into 0..255. For example, a low
      // byte of 10 with a shift of 27 gives -17, which becomes 239.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      // Even and odd positions use separate keys. After each character, its key is rotated right
      // by 3 within a byte and xored with the decoded character, so each result depends on the
      // earlier characters of the same parity and the loop must run from start to end.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      // Interning and caching mean later calls for the same slot return the stored string without
      // decoding again.
      decodedStrings[index] = String(chars).intern()
    }
    return decodedStrings[index]!!
  }

  /**
   * Callers pass only values masked to 0..255; codes 0 through 254 have explicit entries, and 255
   * falls through to the else branch.
   */
  private fun shiftFor(code: Int): Int = when (code) {
    0 -> 27
    1 -> 62
    2 -> 210
    3 -> 38
    4 -> 171
    5 -> 65
    6 -> 145
    7 -> 42
    8 -> 36
    9 -> 78
    10 -> 81
    11 -> 159
    12 -> 178
    13 -> 173
    14 -> 67
    15 -> 101
    16 -> 206
    17 -> 140
    18 -> 248
    19 -> 23
    20 -> 164
    21 -> 176
    22 -> 22
    23 -> 131
    24 -> 226
    25 -> 153
    26 -> 225
    27 -> 29
    28 -> 193
    29 -> 241
    30 -> 136
    31 -> 181
    32 -> 224
    33 -> 53
    34 -> 111
    35 -> 203
    36 -> 11
    37 -> 184
    38 -> 21
    39 -> 92
    40 -> 209
    41 -> 161
    42 -> 139
    43 -> 194
    44 -> 80
    45 -> 229
    46 -> 247
    47 -> 31
    48 -> 75
    49 -> 163
    50 -> 238
    51 -> 179
    52 -> 100
    53 -> 95
    54 -> 180
    55 -> 14
    56 -> 227
    57 -> 198
    58 -> 8
    59 -> 246
    60 -> 106
    61 -> 202
    62 -> 215
    63 -> 165
    64 -> 182
    65 -> 66
    66 -> 126
    67 -> 114
    68 -> 138
    69 -> 46
    70 -> 237
    71 -> 30
    72 -> 218
    73 -> 239
    74 -> 39
    75 -> 115
    76 -> 64
    77 -> 216
    78 -> 254
    79 -> 93
    80 -> 185
    81 -> 32
    82 -> 54
    83 -> 60
    84 -> 146
    85 -> 10
    86 -> 76
    87 -> 188
    88 -> 9
    89 -> 150
    90 -> 0
    91 -> 147
    92 -> 255
    93 -> 211
    94 -> 167
    95 -> 201
    96 -> 169
    97 -> 28
    98 -> 40
    99 -> 73
    100 -> 154
    101 -> 102
    102 -> 157
    103 -> 151
    104 -> 196
    105 -> 44
    106 -> 94
    107 -> 68
    108 -> 235
    109 -> 96
    110 -> 253
    111 -> 243
    112 -> 97
    113 -> 25
    114 -> 24
    115 -> 207
    116 -> 135
    117 -> 123
    118 -> 195
    119 -> 118
    120 -> 107
    121 -> 223
    122 -> 124
    123 -> 125
    124 -> 214
    125 -> 47
    126 -> 158
    127 -> 18
    128 -> 212
    129 -> 55
    130 -> 12
    131 -> 186
    132 -> 103
    133 -> 77
    134 -> 149
    135 -> 200
    136 -> 19
    137 -> 177
    138 -> 230
    139 -> 190
    140 -> 3
    141 -> 170
    142 -> 120
    143 -> 45
    144 -> 199
    145 -> 144
    146 -> 236
    147 -> 113
    148 -> 166
    149 -> 162
    150 -> 110
    151 -> 191
    152 -> 141
    153 -> 50
    154 -> 133
    155 -> 252
    156 -> 217
    157 -> 63
    158 -> 49
    159 -> 160
    160 -> 251
    161 -> 228
    162 -> 108
    163 -> 175
    164 -> 13
    165 -> 219
    166 -> 84
    167 -> 48
    168 -> 26
    169 -> 143
    170 -> 74
    171 -> 208
    172 -> 79
    173 -> 242
    174 -> 88
    175 -> 89
    176 -> 57
    177 -> 51
    178 -> 172
    179 -> 105
    180 -> 69
    181 -> 90
    182 -> 35
    183 -> 20
    184 -> 231
    185 -> 244
    186 -> 52
    187 -> 221
    188 -> 220
    189 -> 197
    190 -> 6
    191 -> 204
    192 -> 117
    193 -> 155
    194 -> 104
    195 -> 234
    196 -> 1
    197 -> 122
    198 -> 183
    199 -> 85
    200 -> 233
    201 -> 245
    202 -> 15
    203 -> 128
    204 -> 16
    205 -> 43
    206 -> 4
    207 -> 72
    208 -> 156
    209 -> 187
    210 -> 99
    211 -> 130
    212 -> 82
    213 -> 7
    214 -> 33
    215 -> 61
    216 -> 134
    217 -> 192
    218 -> 56
    219 -> 137
    220 -> 41
    221 -> 142
    222 -> 213
    223 -> 148
    224 -> 5
    225 -> 222
    226 -> 232
    227 -> 129
    228 -> 109
    229 -> 2
    230 -> 127
    231 -> 70
    232 -> 112
    233 -> 58
    234 -> 168
    235 -> 250
    236 -> 17
    237 -> 34
    238 -> 98
    239 -> 86
    240 -> 116
    241 -> 240
    242 -> 87
    243 -> 71
    244 -> 249
    245 -> 37
    246 -> 205
    247 -> 121
    248 -> 174
    249 -> 189
    250 -> 132
    251 -> 83
    252 -> 119
    253 -> 91
    254 -> 59
    else -> 152
  }
}
