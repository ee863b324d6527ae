/*
 * Forwards the IDE's undo-related command events for one project to the patch engine of each
 * remote client session. commandStarted opens a session and pushes a start descriptor.
 * undoableActionAdded pushes one update per action, naming the files the action touches.
 * commandFinished pushes an update carrying a group id, then a finish descriptor, and then closes
 * the session. Opening a session forces every remote client in, while later events reach only
 * clients whose engine already has a current session. Text labels come from an encoded table in
 * the companion, which is decoded on demand and cached.
 */
package com.jetbrains.rdserver.undo

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsUtil
import com.intellij.openapi.command.CommandProcessor
import com.intellij.openapi.command.UndoConfirmationPolicy
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.impl.UndoableActionType
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.command.undo.UndoManager
import com.intellij.openapi.command.undo.UndoableAction
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.actionSystem.DocCommandGroupId
import com.intellij.openapi.editor.actions.EditorActionUtil
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.util.getApplication
import com.jetbrains.rd.ide.model.RdCmdGroupId
import com.jetbrains.rd.ide.model.RdCmdItem
import com.jetbrains.rd.ide.model.RdDelGroupId
import com.jetbrains.rd.ide.model.RdDocGroupId
import com.jetbrains.rd.ide.model.RdEdtGroupId
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdIntGroupId
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorFinish
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorStart
import com.jetbrains.rd.ide.model.RdPatchCmdDescriptorUpdate
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.ide.model.RdPatchUndoableActionUpdate
import com.jetbrains.rd.ide.model.RdStringGroupId
import com.jetbrains.rd.ide.model.RdTrnspGroupId
import com.jetbrains.rd.ide.model.RdUndoGroupId
import com.jetbrains.rd.ide.requests.RdPatchEngine
import com.jetbrains.rd.platform.getOrCreateRdProjectId
import com.jetbrains.rdserver.editors.BackendEditorHost
import com.jetbrains.rdserver.requests.BackendPatchEngineHost
import com.jetbrains.rdserver.requests.engine
import com.jetbrains.rdserver.vfs.bind
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.annotations.ApiStatus

@ApiStatus.Experimental
class BackendUndoSpy(private val project: Project) : UndoSpy {
  companion object {
    /**
     * Holds 20 encoded entries, filled once by the companion init; decryptString reads them by
     * index.
     */
    private val encryptedStrings: Array<String?>
    /**
     * Lazily filled cache, parallel to encryptedStrings, so each entry is decoded at most once.
     */
    private val decryptedStrings: Array<String?>
    private val BACKEND_COMMAND_PREFIX: String

    // Builds the obfuscated string table from its two encoded parts.
    init {
      val positionKeys = intArrayOf(38, 85, 67, 107, 58, 72, 94)
      val table = arrayOfNulls<String>(20)
      var count = 0
      var data = ""
      var length = data.length
      var chunkLength = 7
      var offset = -1
      var key = 52
      var lastPart = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (position in chars.indices) {
          // Each char is XORed with the part key combined with one of seven position keys, chosen
          // by position modulo 7.
          chars[position] = (chars[position].code xor (key xor positionKeys[position % 7])).toChar()
        }
        table[count++] = String(chars).intern()
        offset += chunkLength
        // The char that follows a chunk gives the next chunk's length; the next pass's offset++
        // steps over that char.
        if (offset < length) {
          chunkLength = data[offset].code
          continue
        }
        if (lastPart) break
        // switch to the second part of the table data
        data = ""
        length = data.length
        chunkLength = 'P'.code
        offset = -1
        key = 112
        lastPart = true
      }
      encryptedStrings = table
      decryptedStrings = arrayOfNulls(20)
      // Must come after both arrays are assigned, because decryptString reads encryptedStrings and
      // writes decryptedStrings.
      BACKEND_COMMAND_PREFIX = decryptString(1406341978, -1406367941, 53758699286957L.toInt())
    }

    // Decodes an entry of the obfuscated string table and caches the result.
    private fun decryptString(slot: Int, keyBits: Int, salt: Int): String {
      // The index is the low 16 bits of slot XOR salt XOR a fixed mask, so callers pass slot and
      // salt as a pair rather than a plain index.
      val index = (slot xor salt xor 0xffffa2e4.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val seeds = intArrayOf(
          194, 130, 42, 24, 170, 44, 121, 59, 223, 97, 102, 239, 230, 226, 214, 125,
          56, 219, 203, 224, 108, 132, 193, 43, 33, 234, 66, 176, 10, 8, 131, 53,
          78, 139, 242, 95, 236, 137, 135, 154, 161, 7, 81, 149, 75, 160, 64, 69,
          250, 163, 117, 90, 159, 28, 178, 144, 112, 79, 147, 72, 179, 100, 88, 245,
          248, 54, 126, 197, 225, 71, 205, 233, 98, 189, 148, 157, 247, 168, 120, 187,
          68, 113, 181, 25, 55, 37, 23, 143, 208, 229, 142, 133, 15, 198, 89, 107,
          50, 192, 172, 30, 67, 209, 238, 51, 123, 141, 49, 134, 119, 21, 34, 184,
          20, 109, 140, 106, 40, 254, 62, 73, 84, 221, 47, 94, 16, 17, 210, 27,
          70, 9, 227, 93, 57, 52, 151, 91, 249, 244, 206, 204, 145, 155, 190, 128,
          146, 101, 82, 200, 41, 1, 118, 114, 213, 235, 199, 195, 4, 218, 196, 105,
          12, 138, 165, 87, 253, 58, 183, 167, 212, 32, 92, 175, 77, 240, 85, 166,
          186, 74, 38, 96, 180, 63, 173, 124, 220, 36, 110, 26, 243, 237, 251, 136,
          76, 215, 0, 2, 39, 177, 156, 115, 3, 216, 191, 202, 103, 174, 86, 80,
          18, 217, 45, 13, 46, 171, 185, 164, 211, 6, 222, 5, 232, 158, 255, 127,
          99, 122, 22, 188, 150, 11, 19, 162, 111, 231, 201, 35, 65, 252, 116, 104,
          31, 153, 182, 14, 207, 29, 228, 246, 241, 60, 152, 48, 61, 169, 129, 83
        )
        // The low byte of the first encoded char picks the seed from this 256-entry table, so the
        // seed depends on the entry itself.
        val seed = seeds[chars[0].code and 0xff]
        val mixed = keyBits xor salt
        // The even-position key is the low byte of keyBits XOR salt minus the seed, and the odd
        // key is the next byte minus the seed, each wrapped into 0..255.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (position in chars.indices) {
          if (position % 2 == 0) {
            chars[position] = (chars[position].code xor evenKey).toChar()
            // Rotates the 8-bit key right by three and XORs in the char just decoded, so every
            // later char depends on all earlier ones at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[position].code) and 0xff
          }
          else {
            chars[position] = (chars[position].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[position].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }

  override fun commandStarted(project: Project?, undoConfirmationPolicy: UndoConfirmationPolicy) {
    // Events for other projects are ignored.
    if (this.project != project || isUndoRedoBackendFirstInProgress()) return
    val name = CommandProcessor.getInstance().currentCommandName.orEmpty()
    // Forces a session on every remote client, so the start descriptor is pushed even where no
    // session was open.
    withStartSession(decryptString(925447265, 925437603, 109529330521735L.toInt()) + name) { session ->
      val projectId = project.getOrCreateRdProjectId()
      // Inside an undo-transparent action the command is tagged transparent; otherwise the group
      // id stays null until commandFinished.
      val groupId =
        if (CommandProcessor.getInstance().isUndoTransparentActionInProgress) RdTrnspGroupId()
        else null
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart(
        decryptString(1351209252, -1351198735, 36080669062090L.toInt()) + name, groupId, projectId)))
    }
  }

  override fun undoableActionAdded(project: Project?, action: UndoableAction, type: UndoableActionType) {
    if (this.project != project || isUndoRedoBackendFirstInProgress()) return
    withSession { session ->
      val affectedDocs = action.affectedDocuments?.mapNotNull { getFileId(session, it) }?.toList()
      // A null document list is passed on as null, but a non-empty list with no file ids for this
      // client skips the push, for example an action on two documents that this client has neither
      // bound.
      if (affectedDocs != null && affectedDocs.isEmpty()) return@withSession

      val item = RdPatchUndoableActionUpdate(type.toString(), affectedDocs, action.isGlobal, project.getOrCreateRdProjectId())
      pushChange(session, RdCmdItem(item))
    }
  }

  private fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? =
    undoManager.getFileId(session, docRef)

  override fun commandFinished(project: Project?, commandName: String?, commandGroupId: Any?, isTransparent: Boolean) {
    if (this.project != project || isUndoRedoBackendFirstInProgress()) return
    // Runs only for clients with a current session and closes it after the block, so the update
    // and finish items land before the close.
    withCloseSession(decryptString(943961457, -943965232, 26413104895888L.toInt()) + CommandProcessor.getInstance().currentCommandName) { session ->
      val groupId = getGroupId(session, commandGroupId, isTransparent)
      val item = RdPatchCmdDescriptorUpdate(
        decryptString(1637162005, -1637165634, 69460868906749L.toInt()) + commandName,
        groupId,
        project.getOrCreateRdProjectId()
      )

      pushChange(session, RdCmdItem(item))

      // finish command descriptor
      val command = RdCmdItem(RdPatchCmdDescriptorFinish(project.getOrCreateRdProjectId()))
      pushChange(session, command)
    }
  }

  private fun getGroupId(session: ClientAppSession, commandGroupId: Any?, isTransparent: Boolean): RdCmdGroupId? {
    // Transparency wins over any commandGroupId value.
    if (isTransparent) return RdTrnspGroupId()
    // Branches are tried in order: the edit and delete constants match by identity,
    // DocCommandGroupId maps to null, and strings, boxed ints and documents get their own id
    // types.
    return when {
      commandGroupId === EditorActionUtil.EDIT_COMMAND_GROUP -> RdEdtGroupId()
      commandGroupId === EditorActionUtil.DELETE_COMMAND_GROUP -> RdDelGroupId()
      commandGroupId is DocCommandGroupId -> null
      commandGroupId is String -> RdStringGroupId(commandGroupId)
      commandGroupId is Int -> RdIntGroupId(commandGroupId)
      commandGroupId is Document -> getDocumentGroupId(session, commandGroupId)
      else -> null
    }
  }

  private fun getDocumentGroupId(session: ClientAppSession, document: Document): RdDocGroupId? {
    // Returns null when the document has no backing file or bind gives no id for this session.
    return FileDocumentManager.getInstance().getFile(document)
      ?.let { bind(it, session) }
      ?.let { RdDocGroupId(it) }
  }

  override fun undoRedoPerformed(project: Project?, editor: FileEditor?, isUndo: Boolean) {
    // isBackendFirstUndoSupported returns false, so this returns at once and nothing below is
    // pushed.
    if (this.project != project
        || !isBackendFirstUndoSupported() || undoManager.isFrontendRequestProcessing) return

    val textControl = (editor as? TextEditor)?.editor?.let { BackendEditorHost.getTextControlId(it) }
    // A null editor carries on with a null text control, but a non-text editor, or one without a
    // control id, stops here.
    if (editor != null && textControl == null) return

    val projectId = project.getOrCreateRdProjectId()
    // Start and finish are pushed inside one forced session, and the empty withCloseSession then
    // closes it on each client that has a session.
    withStartSession(decryptString(-1382730901, 1382740707, 89293752799625L.toInt())) { session ->
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorStart("", RdUndoGroupId(textControl, isUndo), projectId)))
      pushChange(session, RdCmdItem(RdPatchCmdDescriptorFinish(projectId)))
    }
    withCloseSession(decryptString(-1382730902, -1382727895, 89293752799625L.toInt())) {  }
  }

  override fun commandMergerFlushed(project: Project?) {}

  private fun withStartSession(name: String, block: (ClientAppSession) -> Unit) =
    withSession(force = true) { session ->
      val sessionId = session.clientId
      val description = decryptString(1614607353, -1614584894, 47449184096531L.toInt()) + name +
                        decryptString(1614607352, -1614608107, 47449184096531L.toInt()) + sessionId
      // Because of UNDISPATCHED, the block runs at once on the calling thread up to its first
      // suspension, so the items are pushed before the caller returns.
      BackendPatchEngineHost.getInstance(session).scope.launch(Dispatchers.EDT + ClientId.coroutineContext(), CoroutineStart.UNDISPATCHED) {
        logger<BackendUndoSpy>().trace(description)
        block(session)
      }
    }

  /**
   * Calls the block first and closes the engine's current session afterwards, labelling the close
   * with the name and client id.
   */
  private fun withCloseSession(name: String, block: (ClientAppSession) -> Unit) =
    withSession { session ->
      block(session)
      val engine = session.engine
      val sessionId = session.clientId
      engine.closeCurrentSession(decryptString(-879406840, -879423147, 21024744338428L.toInt()) + name +
                                 decryptString(-879406839, 879424666, 21024744338428L.toInt()) + sessionId)
    }

  /**
   * Runs [block] for every remote client whose patch engine has a current session.
   *
   * @param force Run [block] for all remote clients
   */
  private fun withSession(force: Boolean = false, block: (ClientAppSession) -> Unit) =
    ClientSessionsUtil.forEachSession(getApplication(), ClientKind.REMOTE) { session ->
      if (force || (session.engine as RdPatchEngine).getCurrentSession() != null) block(session)
    }

  /**
   * Pushes onto the current change scope; callers reach here only through withStartSession, or
   * through withSession once a current session exists.
   */
  private fun pushChange(session: ClientAppSession, step: RdPatchItem) {
    session.engine.getCurrentChangeScope().pushChange(step)
  }

  /**
   * Looked up on each access; the cast throws if the project's UndoManager is not a
   * BackendUndoManager.
   */
  private val undoManager: BackendUndoManager get() = UndoManager.getInstance(project) as BackendUndoManager

  /**
   * Also depends on isBackendFirstUndoSupported, so while that returns false this is false and the
   * guards above never skip an event.
   */
  private fun isUndoRedoBackendFirstInProgress(): Boolean =
    isBackendFirstUndoSupported()
    && (undoManager.isUndoInProgress || undoManager.isRedoInProgress)

  private fun isBackendFirstUndoSupported(): Boolean = false

}
