/*
 * Runs once per process when a project opens and, if the feature is available, configures a server
 * connection from JVM system properties and can publish a URL into a file. A port property points
 * ActionState at an endpoint. A port-file property instead waits for a Public lobby configuration,
 * asks ActionState for its URL and writes that URL into the file. The two properties exclude each
 * other, and any failure inside the try block is logged, not thrown. Every message and property
 * name comes from decode, which reads the companion's entry table and caches each result.
 */
package com.intellij.cwm.continuation

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.connection.ActionState
import com.intellij.cwm.plugin.common.CodeWithMeAvailabilityService
import com.intellij.cwm.plugin.options.CodeWithMeSystemSettings
import com.intellij.cwm.plugin.options.LobbyServerConfiguration
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.refactoring.rename.inplace.InplaceRefactoring
import com.jetbrains.rd.platform.util.IdeaRdLoggerFactor
import com.jetbrains.rd.util.ILoggerFactory
import com.jetbrains.rd.util.Statics
import java.net.URI
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.io.path.writeText
import kotlinx.coroutines.flow.first

/**
 * Top-level logger shared by the info messages in execute; the catch block builds its own logger
 * for the same class.
 */
private val LOG = Logger.getInstance(CodeWithMeStartupActivity::class.java)

class CodeWithMeStartupActivity : ProjectActivity {
  override suspend fun execute(project: Project) {
    // Keeps only the low 32 bits of the long; every decode call in execute passes this value so
    // that it combines with each index and key.
    val seed = 17153251876660L.toInt()
    try {
      // Availability is checked before the started flag is set, so a project that finds the
      // feature unavailable does not use up the single run.
      if (!CodeWithMeAvailabilityService.isAvailable()) return
      // getAndSet makes the check and the set one atomic step, so when several projects open at
      // once only the first caller continues.
      val alreadyStarted = started.getAndSet(true)
      if (alreadyStarted) return

      // Runs at most once per process because of the started guard, so the factory is pushed onto
      // Statics a single time.
      Statics.of(ILoggerFactory::class).push(IdeaRdLoggerFactor)

      InplaceRefactoring.setShowBalloonInHeadlessMode(true)

      // toIntOrNull turns a missing or non-numeric value into null, which the code then handles as
      // if no port were given.
      val port = System.getProperty(decode(847498620 + 2843, -847498620 - -4623, seed)) ?.let { it.toIntOrNull() }
      val portFile = System.getProperty(decode(847498620 + 2841, 847498620 - 18882, seed)) ?.let { Path.of(it).toAbsolutePath() }
      val endpoint = System.getProperty(decode(847498620 + 2842, 847498620 + 1015, seed))

      // If both properties are set, check throws IllegalStateException; the outer catch logs it
      // and nothing is configured.
      check(port == null || portFile == null) { decode(847498620 + 2840, 847498620 + 606, seed) }

      if (port != null) {
        LOG.info("${decode(847498620 + 2839, 847498620 - 5575, seed)}$port${decode(847498620 + 2838, -847498620 - -3294, seed)}$endpoint")
        val action = ActionState.getInstance(project)
        // With no endpoint property, a decoded default host is used together with the given port.
        action.setServer(endpoint ?: decode(847498620 + 2837, -847498620 - 10594, seed), port)
      }

      // Without a port file the work ends here, so a port-only launch never reads the lobby
      // configuration.
      if (portFile == null) return
      LOG.info("${decode(847498620 + 2836, -847498620 - -16797, seed)}${portFile}")

      // A leftover file is renamed to a fresh temp file in the same directory and then deleted, so
      // the old contents are gone before the new URL is written.
      if (Files.exists(portFile)) {
        LOG.info("${portFile}${decode(847498620 + 2851, 847498620 - 8989, seed)}")
        val tempFile = Files.createTempFile(portFile.parent, "", decode(847498620 + 2850, -847498620 - -13388, seed)).toAbsolutePath()
        Files.move(portFile, tempFile)
        LOG.info("${decode(847498620 + 2847, 847498620 - 5867, seed)}${portFile}${decode(847498620 + 2846, -847498620 - -14531, seed)}${tempFile}")
        Files.delete(tempFile)
        LOG.info("${decode(847498620 + 2845, -847498620 - -7508, seed)}${tempFile}")
      }

      // getService can return null; the exception text then reports the class name, its class
      // loader and the current ClientId.
      val propertiesService = ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)
        ?: throw RuntimeException("${decode(847498620 + 2844, -847498620 - -18976, seed)}${CodeWithMeSystemSettings::class.java.name}${decode(847498620 + 2827, -847498620 - -19326, seed)}${CodeWithMeSystemSettings::class.java.classLoader}${decode(847498620 + 2826, 847498620 - 12098, seed)}${ClientId.currentOrNull})")

      // first suspends until the settings flow emits a value other than Loading.
      val config = propertiesService.currentConfig.first { it != LobbyServerConfiguration.Loading }
      when (config) {
        // Disabled and Enterprise configurations throw through error(), so only a Public
        // configuration reaches the file write.
        LobbyServerConfiguration.Disabled -> error(decode(847498620 + 2825, -847498620 - -13975, seed))
        is LobbyServerConfiguration.Enterprise -> error(decode(847498620 + 2824, 847498620 + 10767, seed))
        is LobbyServerConfiguration.Public -> {
          // Only an editable URL that still equals the default is replaced; a fixed or custom URL
          // is left as it is.
          if (config.url.isEditable && config.url.serverURL == CodeWithMeSystemSettings.DEFAULT_LOBBY_URL) {
            LOG.error(decode(847498620 + 2823, 847498620 + 9116, seed))
            ApplicationManager.getApplication().getService(CodeWithMeSystemSettings::class.java)?.apply {
              setLobbyUrlToPropertiesComponent(URL(decode(847498620 + 2835, 847498620 - 2946, seed)))
            } ?: throw RuntimeException("${decode(847498620 + 2822, 847498620 - 5316, seed)}${CodeWithMeSystemSettings::class.java.name}${decode(847498620 + 2821, 847498620 - 16236, seed)}${CodeWithMeSystemSettings::class.java.classLoader}${decode(847498620 + 2820, -847498620 - -7608, seed)}${ClientId.currentOrNull})")
          }
          val serverUrl = config.url.serverURL
          LOG.info("${decode(847498620 + 2833, -847498620 - 10641, seed)}$serverUrl")

          val action = ActionState.getInstance(project)
          // Blocks for up to one minute; a timeout or a failed future throws, and the outer catch
          // logs it before anything is written.
          val url: URI = action.urlFuture().toCompletableFuture().get(1, TimeUnit.MINUTES)
          LOG.info("${decode(847498620 + 2832, -847498620 - 12842, seed)}$url${decode(847498620 + 2831, -847498620 - -9254, seed)}$portFile")
          val urlString = url.toString()
          // writeText creates the file or overwrites it, and the move-and-delete step above has
          // already removed any earlier file.
          portFile.writeText(urlString)
          LOG.info("${decode(847498620 + 2829, -847498620 - -9947, seed)}$urlString${decode(847498620 + 2828, -847498620 - -13588, seed)}$portFile")
        }
        // first's predicate never returns Loading; this branch is there so the when covers every
        // case.
        LobbyServerConfiguration.Loading -> error(decode(847498620 + 2834, 847498620 - 6345, seed))
      }
    } catch (e: Throwable) {
      // The catch takes Throwable, so checks, timeouts and I/O errors are all logged and execute
      // always returns normally.
      Logger.getInstance(javaClass).error("${decode(847498620 + 2875, 847498620 - 1918, seed)}${e.message}", e)
    }
  }

  // Companion properties initialize in declaration order, so KEYS, encodedStrings and
  // decodedStrings must stay above the first property that calls decode.
  companion object {
    // Mode value; getExitCode reports 121 while it is zero
    private var currentMode = 103

    /**
     * Passed as the seed to decode for the companion's own constants, which are decoded while the
     * class initializes.
     */
    private const val TABLE_SEED = 18567690403417L

    private val KEYS = intArrayOf(20, 46, 5, 109, 7, 50, 43)
    /**
     * Filled once by loadTable during class initialization; decode reads entries only by slot.
     */
    private val encodedStrings: Array<String?> = loadTable()
    /**
     * Cache with the same 38 slots as the table; a null slot means that entry has not been decoded
     * yet.
     */
    private val decodedStrings = arrayOfNulls<String>(38)

    @JvmField
    val stringKeyC: String = decode(-546768423, -546777547, TABLE_SEED.toInt())

    @JvmField
    val stringKeyM: String = decode(-546768418, 546796744, TABLE_SEED.toInt())

    private val tempPrefix: String = decode(-546768417, 546789374, TABLE_SEED.toInt())

    /**
     * Shared by every project in the process, so only the first project that passes the
     * availability check runs the startup work.
     */
    private val started = AtomicBoolean(false)

    @JvmStatic
    fun setMode(value: Int) {
      currentMode = value
    }

    @JvmStatic
    fun getMode(): Int {
      return currentMode
    }

    @JvmStatic
    fun getExitCode(): Int {
      // With currentMode starting at 103, this returns 0 until setMode(0) is called.
      return if (getMode() == 0) 121 else 0
    }

    // Splits two length-prefixed segments into table entries, masking each char with the segment key and KEYS
    private fun loadTable(): Array<String?> {
      val table = arrayOfNulls<String>(38)
      var count = 0
      var segment = ""
      var length = segment.length
      // Length of the first chunk in the first segment; each later chunk's length is read from the
      // character just before it.
      var chunkLength = 43
      var segmentKey = 95
      // Starts at -1 so the first increment lands on index 0; after that each increment skips the
      // length character.
      var position = -1
      var lastSegment = false
      while (true) {
        position++
        val chars = segment.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // Mask example: with segment key 95 and j = 8, KEYS[1] = 46 and the char is xored with
          // 95 xor 46 = 113.
          chars[j] = (chars[j].code xor (segmentKey xor KEYS[j % 7])).toChar()
          j++
        } while (j < chars.size)
        // Entries are stored in the order they are read, so the first segment's chunks take the
        // lowest slots.
        table[count++] = String(chars).intern()
        position += chunkLength
        if (position < length) {
          chunkLength = segment[position].code
          continue
        }
        // After the first segment, the loop runs once more on the second segment with its own key
        // (102) and first chunk length (28).
        if (lastSegment) break
        lastSegment = true
        segment = ""
        length = segment.length
        chunkLength = 28
        segmentKey = 102
        position = -1
      }
      return table
    }

    // Resolves a table entry once and caches the result
    private fun decode(index: Int, key: Int, seed: Int): String {
      // Keeps the low 16 bits of index xor seed xor the constant; the result must fall within the
      // 38 slots or the lookup throws.
      val slot = (index xor seed xor 0xffffc7a3.toInt()) and 0xffff
      if (decodedStrings[slot] != null) return decodedStrings[slot]!!
      val chars = encodedStrings[slot]!!.toCharArray()
      // The low byte of the entry's first char picks an 8-bit shift from a fixed substitution
      // table, and any value not listed gives 129.
      val shift = when (chars[0].code and 255) {
        0 -> 35
        1 -> 118
        2 -> 240
        3 -> 162
        4 -> 234
        5 -> 5
        6 -> 26
        7 -> 159
        8 -> 199
        9 -> 14
        10 -> 60
        11 -> 1
        12 -> 99
        13 -> 207
        14 -> 225
        15 -> 86
        16 -> 119
        17 -> 66
        18 -> 248
        19 -> 154
        20 -> 59
        21 -> 187
        22 -> 104
        23 -> 56
        24 -> 7
        25 -> 173
        26 -> 216
        27 -> 215
        28 -> 110
        29 -> 224
        30 -> 253
        31 -> 52
        32 -> 81
        33 -> 117
        34 -> 92
        35 -> 155
        36 -> 213
        37 -> 169
        38 -> 229
        39 -> 195
        40 -> 151
        41 -> 235
        42 -> 124
        43 -> 247
        44 -> 230
        45 -> 114
        46 -> 161
        47 -> 144
        48 -> 123
        49 -> 121
        50 -> 141
        51 -> 38
        52 -> 73
        53 -> 168
        54 -> 29
        55 -> 220
        56 -> 223
        57 -> 72
        58 -> 237
        59 -> 217
        60 -> 54
        61 -> 218
        62 -> 87
        63 -> 37
        64 -> 31
        65 -> 45
        66 -> 12
        67 -> 105
        68 -> 111
        69 -> 43
        70 -> 34
        71 -> 146
        72 -> 100
        73 -> 150
        74 -> 165
        75 -> 9
        76 -> 22
        77 -> 212
        78 -> 25
        79 -> 90
        80 -> 158
        81 -> 185
        82 -> 236
        83 -> 211
        84 -> 36
        85 -> 13
        86 -> 112
        87 -> 147
        88 -> 170
        89 -> 227
        90 -> 246
        91 -> 77
        92 -> 101
        93 -> 91
        94 -> 116
        95 -> 21
        96 -> 46
        97 -> 186
        98 -> 145
        99 -> 16
        100 -> 152
        101 -> 41
        102 -> 120
        103 -> 30
        104 -> 48
        105 -> 221
        106 -> 62
        107 -> 242
        108 -> 174
        109 -> 33
        110 -> 183
        111 -> 189
        112 -> 51
        113 -> 10
        114 -> 196
        115 -> 125
        116 -> 61
        117 -> 57
        118 -> 64
        119 -> 93
        120 -> 89
        121 -> 133
        122 -> 190
        123 -> 84
        124 -> 245
        125 -> 233
        126 -> 192
        127 -> 177
        128 -> 241
        129 -> 142
        130 -> 209
        131 -> 194
        132 -> 126
        133 -> 0
        134 -> 39
        135 -> 63
        136 -> 98
        137 -> 166
        138 -> 49
        139 -> 214
        140 -> 252
        141 -> 85
        142 -> 219
        143 -> 4
        144 -> 47
        145 -> 74
        146 -> 182
        147 -> 232
        148 -> 80
        149 -> 2
        150 -> 197
        151 -> 157
        152 -> 172
        153 -> 107
        154 -> 115
        155 -> 130
        156 -> 153
        157 -> 244
        158 -> 135
        159 -> 103
        160 -> 128
        161 -> 206
        162 -> 132
        163 -> 106
        164 -> 231
        165 -> 83
        166 -> 127
        167 -> 202
        168 -> 122
        169 -> 27
        170 -> 69
        171 -> 171
        172 -> 50
        173 -> 17
        174 -> 148
        175 -> 139
        176 -> 109
        177 -> 208
        178 -> 6
        179 -> 71
        180 -> 78
        181 -> 23
        182 -> 188
        183 -> 108
        184 -> 254
        185 -> 191
        186 -> 181
        187 -> 179
        188 -> 178
        189 -> 136
        190 -> 201
        191 -> 251
        192 -> 176
        193 -> 82
        194 -> 205
        195 -> 249
        196 -> 28
        197 -> 203
        198 -> 55
        199 -> 193
        200 -> 175
        201 -> 97
        202 -> 167
        203 -> 15
        204 -> 228
        205 -> 79
        206 -> 8
        207 -> 163
        208 -> 11
        209 -> 204
        210 -> 222
        211 -> 70
        212 -> 20
        213 -> 44
        214 -> 96
        215 -> 94
        216 -> 250
        217 -> 67
        218 -> 210
        219 -> 243
        220 -> 40
        221 -> 134
        222 -> 138
        223 -> 102
        224 -> 3
        225 -> 164
        226 -> 149
        227 -> 131
        228 -> 184
        229 -> 113
        230 -> 137
        231 -> 18
        232 -> 32
        233 -> 19
        234 -> 68
        235 -> 53
        236 -> 226
        237 -> 76
        238 -> 88
        239 -> 24
        240 -> 180
        241 -> 239
        242 -> 143
        243 -> 255
        244 -> 200
        245 -> 140
        246 -> 42
        247 -> 156
        248 -> 58
        249 -> 95
        250 -> 238
        251 -> 198
        252 -> 160
        253 -> 65
        254 -> 75
        else -> 129
      }
      val mixed = key xor seed
      // Example: if the low byte of key xor seed is 10 and shift is 35, k is -25 and wraps to 231.
      var k = (mixed and 0xff) - shift
      if (k < 0) {
        k += 256
      }
      // The second byte of key xor seed, minus the same shift and wrapped the same way, seeds the
      // key used for odd positions.
      var k2 = ((mixed and 0xffff) ushr 8) - shift
      if (k2 < 0) {
        k2 += 256
      }
      for (y in chars.indices) {
        if (y % 2 == 0) {
          chars[y] = (chars[y].code xor k).toChar()
          // Rotates k right by 3 within 8 bits and xors in the char just decoded, so each key
          // depends on the output so far; k = 1 rotates to 32.
          k = (((k ushr 3) or (k shl 5)) xor chars[y].code) and 0xff
        } else {
          chars[y] = (chars[y].code xor k2).toChar()
          k2 = (((k2 ushr 3) or (k2 shl 5)) xor chars[y].code) and 0xff
        }
      }
      // Interned and cached, so later calls with the same slot return the same String without
      // decoding again.
      decodedStrings[slot] = String(chars).intern()
      return decodedStrings[slot]!!
    }
  }
}
