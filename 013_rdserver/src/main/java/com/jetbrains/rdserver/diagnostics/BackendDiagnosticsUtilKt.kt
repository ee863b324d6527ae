/*
 * Gathers diagnostic logs from the backend and, when asked, from connected remote clients, and
 * packs them into one temporary zip. The zip can be handed to a requesting client through a file
 * transmission host. collectLogsBackend drives the work: collectClientLogs fans out to remote
 * sessions, and archiveUserLogs merges their archives into the zip. getLogsFromBackend first gets
 * consent through askForLogCollection, then collects, sends and cleans up. Fixed texts such as
 * message keys, file name parts and log lines are not written inline. They are looked up by
 * numeric arguments through decryptString and decryptDialogString, which decode a slot of a packed
 * table on first use and cache the result.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

// Strings of this file are kept encrypted and decoded on first use
private val encryptedStrings: Array<String?> = arrayOfNulls<String>(24).also { table ->
  val count = unpackStrings("", 34, 67, table, 0)
  // The second call starts writing at the count the first call returned, so the two packed sources
  // fill consecutive slots of the same 24-slot table.
  unpackStrings("", 32, 55, table, count)
}

/**
 * Cache parallel to encryptedStrings: slot i stays null until decryptString decodes slot i once,
 * and every later call returns the cached interned string.
 */
private val decryptedStrings = arrayOfNulls<String>(24)

/**
 * Shared by every function here, including archiveUserLogs and getLogsFromBackend.
 */
internal val logger = logger<BackendDiagnosticsHost>()

// Strings of the log collection dialog, decoded on first use
private val encryptedDialogStrings: Array<String?> by lazy {
  arrayOfNulls<String>(5).also { table ->
    val count = unpackDialogStrings("", 47, 52, table, 0)
    // As with the main table, the second source continues at the slot count the first call
    // returned. The whole table is built only when the lazy delegate is first read.
    unpackDialogStrings("", 24, 120, table, count)
  }
}

/**
 * Cache for decryptDialogString, with the same size and slot layout as encryptedDialogStrings.
 */
private val decryptedDialogStrings = arrayOfNulls<String>(5)

/**
 * Returns a temp zip that the caller owns; getLogsFromBackend deletes it after sending. Client
 * logs are gathered first, under a cancellable progress. The archive step then runs under a
 * non-cancellable progress, so once writing starts the user cannot abort it halfway.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  val stringKey = 78490764738232L
  // When collectClientLogs is false, the list is empty and the IO closure receives no client
  // archives.
  val userLogs = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(decryptString(237367770 + 3798, -237367770 - 17087, stringKey.toInt())), true) {
      collectClientLogs()
    }
  }
  else emptyList()
  // The name prefix differs depending on whether the process runs as a remote development host.
  val backendLogZipName = if (AppMode.isRemoteDevHost()) decryptString(237367770 + 3800, -237367770 - 30982, stringKey.toInt())
  else decryptString(237367770 + 3801, 237367770 + (-32490).toChar().code, stringKey.toInt())
  // A timestamp in the file name keeps repeated collections from reusing one name.
  val dateType = SimpleDateFormat(decryptString(237367770 + 3802, -237367770 - 4479, stringKey.toInt())).format(Date())
  // The last argument true asks FileUtil to delete the file on JVM exit, in case no caller removes
  // it earlier.
  val zippedLogsFile: File = FileUtil.createTempFile(backendLogZipName + decryptString(237367770 + 3803, -237367770 - 26215, stringKey.toInt()) + dateType,
                                                     decryptString(237367770 + 3804, -237367770 - 6973, stringKey.toInt()), true)
  withProgress(project, IdeBundle.message(decryptString(237367770 + 3806, -237367770 - 28613, stringKey.toInt())), false) {
    // Archiving runs on the IO dispatcher, because it writes the zip to disk, through a closure
    // that gets the project, the target file and the client results.
    withContext(Dispatchers.IO, BackendDiagnosticsUtilCollectLogsBackendClosure2x1(project, zippedLogsFile, userLogs))
  }
  return zippedLogsFile
}

/**
 * Without a project there is nothing to attach a background progress indicator to. The action then
 * runs in a plain coroutineScope, with no visible progress, and the cancellable flag has no
 * effect.
 */
internal suspend fun <T> withProgress(project: Project?, title: String, cancellable: Boolean, action: suspend CoroutineScope.() -> T): T {
  return if (project != null) {
    withBackgroundProgress(project, title, cancellable, action)
  } else {
    coroutineScope(action)
  }
}

/**
 * Each triple is (archive or null, client name, error text or null). Both parts are handled on
 * their own, so an entry may add files, log an error, do both or do nothing.
 */
internal fun archiveUserLogs(userLogs: List<Triple<File?, String, String?>>, prefixGenerator: UniqueNameGenerator, compressor: Compressor.Zip) {
  val stringKey = 19274036202644L
  for ((logs, name, error) in userLogs) {
    // The name is sanitised before it becomes a path prefix inside the zip. The generator then
    // makes two clients with the same name get distinct prefixes.
    val sanitizedName = FileUtil.sanitizeFileName(name)
    val uniqueName = prefixGenerator.generateUniqueName(sanitizedName)
    logs?.let {
      // Entries of the client's archive are copied under the unique prefix. The temp archive is
      // deleted right after, so it must not be used again by the caller.
      compressor.addAllFromZip(logs.toPath(), uniqueName)
      logs.toPath().deleteTempDirectory()
    }
    error?.let {
      // A failed client does not stop the loop; its error is only logged and the other clients are
      // still archived.
      logger.error(decryptString(-1777047060 - -18598, -1777047060 - -8172, stringKey.toInt()) + name
                   + decryptString(-1777047060 - -18599, -1777047060 - -10118, stringKey.toInt()) + error)
    }
  }
}

/**
 * Reads the stored entries at the project fingerprint file path and keeps only their fingerprint
 * values, in the order the manager returns them.
 */
fun getFingerprints(): FingerprintsData {
  val fingerprintManager = FingerprintJsonManager()
  val fingerprints = fingerprintManager.getFingerprints(fingerprintManager.getProjectFingerprintFilePath(), true).map { it.fingerprint }
  return FingerprintsData(fingerprints)
}

/**
 * Returns null when the user declines or when anything fails, and never throws. On success it
 * returns the name and UUID that identify the file the client should receive.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val stringKey = 102154213420112L
  logger.info(decryptString(-1583718810 - 19486, 1583718810 + 17562, stringKey.toInt()))

  val clientWithRequestName = session.name
  // The consent check comes before any disk work, so a refusal costs nothing.
  if (!askForLogCollection(projectId, session, clientWithRequestName)) {
    return null
  }

  try {
    // A null projectId gives a null project, and collection then runs without a progress UI.
    val project = projectId?.toProject()
    collectLogsBackend(project, true).let { file ->
      val transmissionHost = withContext(Dispatchers.EDT, BackendDiagnosticsUtilGetLogsFromBackendTransmissionHostClosure2x1(session))
      // Each request gets a fresh random UUID, so the client can tell apart several collections
      // that share one name.
      val logFileSharedReference = FileTransmissionRequest(decryptString(-1583718810 - 19485, -1583718810 - 22797, stringKey.toInt()),
                                                           UUID.randomUUID())
      val customInfo = transmissionHost.sendFileAsync(file, logFileSharedReference)
      // The cleanup runs when the asynchronous send ends, whether it succeeded or failed. The
      // function returns without waiting for it.
      customInfo.handleAsync { _, _ ->
        // We delete the log either after finish of sending the file, or after failure
        file.toPath().deleteTempDirectory()
      }
      return LogFileData(logFileSharedReference.name, logFileSharedReference.uuid)
    }
  }
  catch (error: Throwable) {
    // Any Throwable from collection, lookup or send start ends here as a warning and a null
    // result.
    logger.warn(decryptString(-1583718810 - 19483, -1583718810 - -8271, stringKey.toInt()), error)
    return null
  }
}

/**
 * Returns true only when no question is needed or the user pressed OK. Cancel or closing the
 * dialog yields false.
 */
internal suspend fun askForLogCollection(projectId: RdProjectId?, session: ClientAppSession, clientDescription: String): Boolean {
  // No question for the host
  if (session.isOwner) return true

  // The dialog runs on the EDT with the local client id as context, so it is shown to the local
  // user and not to the requesting remote client.
  return withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
    writeIntentReadAction {
      val dialogKey = 37880612670063L
      val project = projectId?.toProject()
      // The message includes the requesting client's description and the local log directory, so
      // the user can see what would be shared.
      Messages.showOkCancelDialog(project,
                                  SplitBackendBundle.message(decryptDialogString(998884470 - 11676, 998884470 + 5749, dialogKey.toInt()),
                                                             clientDescription,
                                                             PathManager.getLogPath()),
                                  PlatformSplitBundle.message(decryptDialogString(998884470 - 11678, -998884470 - -12830, dialogKey.toInt())),
                                  SplitBackendBundle.message(decryptDialogString(998884470 - 11671, -998884470 - 2819, dialogKey.toInt())),
                                  CommonBundle.getCancelButtonText(),
                                  Messages.getWarningIcon()) == Messages.OK
    }
  }
}

/**
 * One result is produced per distinct remote application session; the list is empty when no remote
 * clients are connected.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val selfSession = ClientSessionsUtil.getCurrentSession(application)
  // When this session is itself remote, its own client id is excluded below, so it is not asked
  // for its own logs. For a local session the id is null, and no remote session matches it.
  val selfClientId = if (selfSession.isRemote) selfSession.clientId else null

  // Sessions are gathered across every project of this session. distinct() then keeps a client
  // that is open in several projects from being asked twice.
  val sessions = selfSession.projectSessions.flatMap {
    ClientSessionsManager.getProjectSessions(it.project, ClientKind.REMOTE)
  }.filter {
    it.clientId != selfClientId
  }.map { it.appSession }.distinct()

  // Progress is sized by the session count, and the per-session work runs concurrently through a
  // closure that receives the reporter.
  return reportProgress(sessions.size) { reporter ->
    sessions.mapConcurrent(transform = BackendDiagnosticsUtilCollectClientLogsClosure2x1(reporter))
  }.toList()
}

/**
 * Throws LogTransmissionException when the client's diagnostics host returns no log request.
 * Otherwise it returns the file produced by the closure inside an indeterminate progress step.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File {
  val stringKey = 117491154933002L
  val host = BackendDiagnosticsHost.getInstance(session)
  val clientName = session.name
  val request = host.getLog()
                ?: throw LogTransmissionException(decryptString(-1970375310 + -(-13733).toChar().code,
                                                                -1970375310 + -(-31056).toChar().code, stringKey.toInt()))
  return indeterminateStep(IdeBundle.message(decryptString(-1970375310 + -(-13730).toChar().code,
                                                           1970375310 + (-15341).toChar().code, stringKey.toInt())),
                           BackendDiagnosticsUtilGetLogsFromClientClosure2(request, clientName, session))
}

// Splits a table where every chunk is preceded by its length char and unmasks each chunk
private fun unpackStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
  var count = start
  var length = firstLength
  var index = -1
  while (true) {
    index++
    val chars = packed.substring(index, index + length).toCharArray()
    for (j in chars.indices) {
      // Char j is XORed with key XOR one of seven masks picked by j % 7. Applying the same masks
      // again restores the input.
      val mask = when (j % 7) {
        0 -> 41
        1 -> 107
        2 -> 127
        3 -> 95
        4 -> 63
        5 -> 1
        else -> 90
      }
      chars[j] = (chars[j].code xor (key xor mask)).toChar()
    }
    into[count++] = String(chars).intern()
    index += length
    // The loop ends once the cursor reaches or passes the end of the packed text.
    if (index >= packed.length) return count
    length = packed[index].code
  }
}

/**
 * Same chunk walk and return value as unpackStrings, but with its own seven masks, and it fills
 * the dialog table.
 */
private fun unpackDialogStrings(packed: String, firstLength: Int, key: Int, into: Array<String?>, start: Int): Int {
  var count = start
  var length = firstLength
  var index = -1
  while (true) {
    index++
    val chars = packed.substring(index, index + length).toCharArray()
    for (j in chars.indices) {
      val mask = when (j % 7) {
        0 -> 79
        1 -> 7
        2 -> 63
        3 -> 124
        4 -> 120
        5 -> 33
        else -> 44
      }
      chars[j] = (chars[j].code xor (key xor mask)).toChar()
    }
    into[count++] = String(chars).intern()
    index += length
    if (index >= packed.length) return count
    length = packed[index].code
  }
}

/**
 * The slot is (id XOR key XOR 0x7e08) kept to 16 bits. It must land in 0 to 23 and point at a
 * filled slot, or the array access or the !! throws.
 */
private fun decryptString(id: Int, seed: Int, key: Int): String {
  val index = (id xor key xor 0x7e08) and 0xffff
  if (decryptedStrings[index] == null) {
    val chars = encryptedStrings[index]!!.toCharArray()
    // The first encoded char's low byte selects a shift from a fixed 256-entry table; any value
    // above 254 falls to the else branch.
    val shift = when (chars[0].code and 0xff) {
      0 -> 208
      1 -> 107
      2 -> 209
      3 -> 170
      4 -> 109
      5 -> 152
      6 -> 222
      7 -> 133
      8 -> 46
      9 -> 102
      10 -> 225
      11 -> 89
      12 -> 5
      13 -> 130
      14 -> 194
      15 -> 18
      16 -> 88
      17 -> 6
      18 -> 193
      19 -> 90
      20 -> 151
      21 -> 191
      22 -> 174
      23 -> 99
      24 -> 177
      25 -> 9
      26 -> 187
      27 -> 200
      28 -> 228
      29 -> 240
      30 -> 64
      31 -> 10
      32 -> 70
      33 -> 37
      34 -> 172
      35 -> 38
      36 -> 17
      37 -> 232
      38 -> 145
      39 -> 203
      40 -> 92
      41 -> 29
      42 -> 23
      43 -> 238
      44 -> 114
      45 -> 227
      46 -> 236
      47 -> 224
      48 -> 163
      49 -> 77
      50 -> 131
      51 -> 134
      52 -> 44
      53 -> 140
      54 -> 62
      55 -> 106
      56 -> 205
      57 -> 166
      58 -> 226
      59 -> 57
      60 -> 27
      61 -> 184
      62 -> 211
      63 -> 105
      64 -> 53
      65 -> 80
      66 -> 83
      67 -> 143
      68 -> 204
      69 -> 181
      70 -> 253
      71 -> 1
      72 -> 249
      73 -> 76
      74 -> 87
      75 -> 213
      76 -> 127
      77 -> 237
      78 -> 231
      79 -> 68
      80 -> 207
      81 -> 230
      82 -> 110
      83 -> 254
      84 -> 116
      85 -> 241
      86 -> 85
      87 -> 78
      88 -> 33
      89 -> 75
      90 -> 136
      91 -> 16
      92 -> 54
      93 -> 96
      94 -> 217
      95 -> 71
      96 -> 182
      97 -> 156
      98 -> 183
      99 -> 81
      100 -> 3
      101 -> 244
      102 -> 67
      103 -> 233
      104 -> 113
      105 -> 8
      106 -> 51
      107 -> 58
      108 -> 169
      109 -> 13
      110 -> 73
      111 -> 117
      112 -> 22
      113 -> 164
      114 -> 246
      115 -> 25
      116 -> 153
      117 -> 250
      118 -> 202
      119 -> 60
      120 -> 112
      121 -> 192
      122 -> 45
      123 -> 55
      124 -> 229
      125 -> 100
      126 -> 234
      127 -> 118
      128 -> 206
      129 -> 69
      130 -> 146
      131 -> 86
      132 -> 212
      133 -> 185
      134 -> 144
      135 -> 15
      136 -> 124
      137 -> 129
      138 -> 34
      139 -> 149
      140 -> 59
      141 -> 14
      142 -> 48
      143 -> 39
      144 -> 2
      145 -> 4
      146 -> 248
      147 -> 108
      148 -> 215
      149 -> 141
      150 -> 20
      151 -> 214
      152 -> 63
      153 -> 160
      154 -> 74
      155 -> 79
      156 -> 218
      157 -> 221
      158 -> 95
      159 -> 41
      160 -> 98
      161 -> 216
      162 -> 52
      163 -> 150
      164 -> 198
      165 -> 165
      166 -> 35
      167 -> 128
      168 -> 40
      169 -> 242
      170 -> 139
      171 -> 32
      172 -> 223
      173 -> 104
      174 -> 103
      175 -> 30
      176 -> 162
      177 -> 61
      178 -> 155
      179 -> 243
      180 -> 101
      181 -> 161
      182 -> 125
      183 -> 167
      184 -> 159
      185 -> 251
      186 -> 82
      187 -> 239
      188 -> 66
      189 -> 132
      190 -> 180
      191 -> 199
      192 -> 245
      193 -> 154
      194 -> 178
      195 -> 196
      196 -> 42
      197 -> 49
      198 -> 28
      199 -> 72
      200 -> 138
      201 -> 147
      202 -> 171
      203 -> 148
      204 -> 188
      205 -> 7
      206 -> 47
      207 -> 137
      208 -> 219
      209 -> 19
      210 -> 168
      211 -> 142
      212 -> 84
      213 -> 24
      214 -> 173
      215 -> 247
      216 -> 36
      217 -> 175
      218 -> 176
      219 -> 94
      220 -> 220
      221 -> 43
      222 -> 119
      223 -> 97
      224 -> 252
      225 -> 0
      226 -> 31
      227 -> 120
      228 -> 50
      229 -> 201
      230 -> 26
      231 -> 126
      232 -> 56
      233 -> 189
      234 -> 21
      235 -> 158
      236 -> 235
      237 -> 115
      238 -> 12
      239 -> 195
      240 -> 91
      241 -> 65
      242 -> 111
      243 -> 197
      244 -> 122
      245 -> 190
      246 -> 121
      247 -> 93
      248 -> 186
      249 -> 157
      250 -> 123
      251 -> 210
      252 -> 255
      253 -> 179
      254 -> 11
      else -> 135
    }
    val mixed = seed xor key
    // Subtracting the shift can go below zero, so 256 is added back to keep the key in 0 to 255.
    // Example: low byte 10 with shift 30 gives -20, which becomes 236.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    // The odd-position key is derived the same way from bits 8 to 15 of seed XOR key.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Even and odd positions use separate keys. After each char, its key is rotated right by 3
    // within 8 bits and mixed with the decoded char. Each output therefore depends on every
    // earlier output of the same parity, so a slot must be decoded from its first char.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    // Interning makes every caller of the same slot share one String instance.
    decryptedStrings[index] = String(chars).intern()
  }
  return decryptedStrings[index]!!
}

/**
 * Mirrors decryptString over the dialog tables, with a different index constant and a different
 * 256-entry shift table. Its index must fall in 0 to 4.
 */
private fun decryptDialogString(id: Int, seed: Int, key: Int): String {
  val index = (id xor key xor 0xffffdcb4.toInt()) and 0xffff
  if (decryptedDialogStrings[index] == null) {
    val chars = encryptedDialogStrings[index]!!.toCharArray()
    // As in decryptString, the low byte of the first encoded char selects the shift, and 255 falls
    // to the else branch.
    val shift = when (chars[0].code and 0xff) {
      0 -> 200
      1 -> 239
      2 -> 85
      3 -> 81
      4 -> 225
      5 -> 92
      6 -> 165
      7 -> 67
      8 -> 139
      9 -> 118
      10 -> 178
      11 -> 192
      12 -> 211
      13 -> 157
      14 -> 108
      15 -> 83
      16 -> 232
      17 -> 169
      18 -> 191
      19 -> 84
      20 -> 3
      21 -> 233
      22 -> 11
      23 -> 80
      24 -> 27
      25 -> 58
      26 -> 185
      27 -> 221
      28 -> 5
      29 -> 65
      30 -> 243
      31 -> 132
      32 -> 208
      33 -> 102
      34 -> 172
      35 -> 15
      36 -> 123
      37 -> 7
      38 -> 93
      39 -> 39
      40 -> 117
      41 -> 236
      42 -> 131
      43 -> 251
      44 -> 155
      45 -> 223
      46 -> 217
      47 -> 74
      48 -> 40
      49 -> 86
      50 -> 99
      51 -> 229
      52 -> 23
      53 -> 198
      54 -> 173
      55 -> 53
      56 -> 187
      57 -> 214
      58 -> 255
      59 -> 97
      60 -> 76
      61 -> 149
      62 -> 222
      63 -> 138
      64 -> 128
      65 -> 36
      66 -> 184
      67 -> 175
      68 -> 142
      69 -> 25
      70 -> 17
      71 -> 34
      72 -> 215
      73 -> 19
      74 -> 213
      75 -> 16
      76 -> 146
      77 -> 75
      78 -> 226
      79 -> 12
      80 -> 9
      81 -> 127
      82 -> 137
      83 -> 119
      84 -> 190
      85 -> 29
      86 -> 164
      87 -> 170
      88 -> 109
      89 -> 22
      90 -> 250
      91 -> 219
      92 -> 103
      93 -> 246
      94 -> 2
      95 -> 100
      96 -> 228
      97 -> 241
      98 -> 124
      99 -> 96
      100 -> 160
      101 -> 126
      102 -> 61
      103 -> 159
      104 -> 248
      105 -> 247
      106 -> 55
      107 -> 144
      108 -> 87
      109 -> 45
      110 -> 197
      111 -> 114
      112 -> 62
      113 -> 205
      114 -> 158
      115 -> 18
      116 -> 21
      117 -> 182
      118 -> 79
      119 -> 230
      120 -> 238
      121 -> 204
      122 -> 6
      123 -> 78
      124 -> 50
      125 -> 145
      126 -> 10
      127 -> 95
      128 -> 148
      129 -> 44
      130 -> 111
      131 -> 253
      132 -> 135
      133 -> 77
      134 -> 218
      135 -> 203
      136 -> 186
      137 -> 237
      138 -> 150
      139 -> 98
      140 -> 89
      141 -> 216
      142 -> 28
      143 -> 134
      144 -> 120
      145 -> 51
      146 -> 32
      147 -> 94
      148 -> 105
      149 -> 13
      150 -> 70
      151 -> 168
      152 -> 245
      153 -> 125
      154 -> 73
      155 -> 252
      156 -> 177
      157 -> 136
      158 -> 210
      159 -> 30
      160 -> 220
      161 -> 224
      162 -> 4
      163 -> 107
      164 -> 212
      165 -> 68
      166 -> 181
      167 -> 141
      168 -> 231
      169 -> 33
      170 -> 42
      171 -> 37
      172 -> 43
      173 -> 112
      174 -> 54
      175 -> 195
      176 -> 38
      177 -> 41
      178 -> 167
      179 -> 254
      180 -> 71
      181 -> 189
      182 -> 235
      183 -> 193
      184 -> 234
      185 -> 48
      186 -> 179
      187 -> 207
      188 -> 244
      189 -> 171
      190 -> 156
      191 -> 152
      192 -> 227
      193 -> 64
      194 -> 72
      195 -> 113
      196 -> 206
      197 -> 174
      198 -> 176
      199 -> 57
      200 -> 154
      201 -> 201
      202 -> 101
      203 -> 202
      204 -> 1
      205 -> 115
      206 -> 183
      207 -> 140
      208 -> 31
      209 -> 56
      210 -> 46
      211 -> 52
      212 -> 240
      213 -> 106
      214 -> 194
      215 -> 63
      216 -> 163
      217 -> 90
      218 -> 91
      219 -> 122
      220 -> 242
      221 -> 147
      222 -> 26
      223 -> 199
      224 -> 161
      225 -> 24
      226 -> 104
      227 -> 121
      228 -> 130
      229 -> 196
      230 -> 249
      231 -> 116
      232 -> 60
      233 -> 66
      234 -> 69
      235 -> 129
      236 -> 49
      237 -> 8
      238 -> 20
      239 -> 82
      240 -> 180
      241 -> 153
      242 -> 59
      243 -> 166
      244 -> 151
      245 -> 47
      246 -> 209
      247 -> 35
      248 -> 143
      249 -> 110
      250 -> 0
      251 -> 88
      252 -> 133
      253 -> 162
      254 -> 14
      else -> 188
    }
    val mixed = seed xor key
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) {
      evenKey += 256
    }
    // The same wrap into 0 to 255 applies as for the even key, here using bits 8 to 15 of seed XOR
    // key.
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) {
      oddKey += 256
    }
    // Chained per parity exactly as in decryptString, so the same order rule applies.
    for (j in chars.indices) {
      if (j % 2 == 0) {
        chars[j] = (chars[j].code xor evenKey).toChar()
        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
      }
      else {
        chars[j] = (chars[j].code xor oddKey).toChar()
        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
      }
    }
    // Once stored, the slot is never decoded again for the life of the process.
    decryptedDialogStrings[index] = String(chars).intern()
  }
  return decryptedDialogStrings[index]!!
}
