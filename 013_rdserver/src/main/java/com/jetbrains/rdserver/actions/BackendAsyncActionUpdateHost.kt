/*
 * Gathers what a suspending action update session has cached and turns it into models for a remote
 * client. dumpUpdateSessionCaches visits each cached entry, skips separators, empty actions,
 * wrapper groups and frontend-only actions, gives every remaining action an id, and sorts entries
 * into presentation, group-children and inline-action lists. Groups that have children but no
 * presentation entry get a result computed concurrently and appended to the presentation list.
 * With a target group given, checkResultForTargetGroup logs errors when nothing was gathered or
 * when its groups have no recorded children. Cache keys and log texts come from a string table
 * decoded lazily and cached per slot.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSessionInternal
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

// Encoded string table, unpacked from its segments when the file is loaded
private val encodedStrings: Array<String?> = unpackStrings()
/**
 * Per-slot cache for decodeString; a slot stays null until its entry is first requested, then
 * holds the interned result.
 */
private val decodedStrings: Array<String?> = arrayOfNulls(17)

/**
 * decodeString indexes this table with the low byte of an entry's first char, so all 256 positions
 * are reachable.
 */
private val BYTE_SUBSTITUTION = intArrayOf(
  237, 30, 37, 62, 107, 24, 61, 229, 176, 164,
  64, 100, 31, 162, 48, 58, 214, 181, 154, 91,
  59, 233, 102, 4, 171, 123, 177, 87, 41, 73,
  226, 141, 21, 200, 250, 143, 132, 39, 97, 14,
  124, 206, 79, 52, 185, 106, 126, 142, 196, 76,
  153, 0, 133, 231, 242, 169, 72, 90, 40, 81,
  12, 184, 67, 210, 239, 198, 152, 44, 49, 95,
  165, 54, 224, 96, 45, 251, 25, 93, 146, 216,
  50, 252, 101, 117, 144, 68, 118, 205, 173, 188,
  10, 60, 131, 158, 163, 161, 190, 127, 218, 235,
  42, 63, 186, 215, 56, 193, 221, 7, 16, 220,
  28, 189, 46, 23, 174, 19, 122, 240, 245, 227,
  18, 119, 137, 195, 157, 53, 34, 234, 204, 98,
  191, 212, 135, 246, 160, 178, 255, 36, 83, 85,
  116, 105, 194, 82, 2, 29, 197, 22, 147, 121,
  254, 94, 230, 148, 6, 3, 125, 103, 167, 75,
  108, 86, 183, 92, 149, 110, 187, 168, 172, 136,
  130, 43, 27, 202, 140, 17, 139, 182, 211, 128,
  120, 112, 145, 129, 199, 236, 11, 253, 77, 192,
  207, 179, 113, 47, 70, 8, 208, 114, 249, 55,
  238, 66, 219, 1, 51, 88, 243, 32, 13, 170,
  80, 247, 209, 201, 241, 155, 217, 115, 71, 99,
  89, 111, 180, 104, 78, 9, 150, 69, 244, 228,
  74, 15, 65, 248, 213, 84, 225, 223, 151, 138,
  134, 203, 5, 57, 26, 109, 20, 232, 166, 159,
  175, 33, 38, 222, 35, 156,
)

private val LOG = Logger.getInstance(BackendAsyncActionHost::class.java)

/**
 * The key's name text is itself read through decodeString when the file loads.
 */
@JvmField
internal val CompositeIdWrapperGroupKey: Key<List<AnAction>> =
  Key.create(decodeString(1244569125, -1244581194, 49719785980948L.toInt()))

suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<MutableList<ActionIdAndPresentationModel>, MutableList<GroupIdAndChildrenModel>, MutableList<GroupIdAndChildrenModel>> {
  // Fetched before visiting because the id fallback below may need it for any action.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)
  // Filled in the presentation branch so the step after visiting can tell which groups lack a
  // presentation.
  val presentationSet = HashSet<String>()
  val childrenMap = hashMapOf<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  (updateSession as SuspendingUpdateSessionInternal).visitCaches { action, key, value ->
    if (action is Separator) return@visitCaches
    if (action is EmptyAction) return@visitCaches
    if (action is CompositeIdWrapperGroup) return@visitCaches
    if ((action as? ActionRemoteBehaviorSpecification)?.behavior == ActionRemoteBehavior.FrontendOnly) return@visitCaches

    // Id order: provider id first, then the merge id of an ActionWithMergeId, and only if both are
    // null an id from the holder; equal ids from different actions collide in the set and map
    // below.
    val id = BackendActionIdProvider.getId(action, session) ?: (action as? ActionWithMergeId)?.mergeId
    ?: dynamicIdsHolder.getOrCreateId(action)

    // Keys other than the two compared entries fall through and are ignored.
    when (key) {
      decodeString(-1776739714, -1776732585, 16847379955787L.toInt()) -> {
        val p = value as Presentation
        presentationResult.add(ActionIdAndPresentationModel(id, p.toModel(action)))
        presentationSet.add(id)
        @Suppress("UNCHECKED_CAST")
        val inlineActionsChildren = p.getClientProperty(ActionUtil.INLINE_ACTIONS) as List<AnAction>?
        if (inlineActionsChildren == null) return@visitCaches

        // Children for which createModel returns null are dropped, so the model list can be
        // shorter than the property list.
        val childrenModels = inlineActionsChildren.mapNotNull { child -> converter.createModel(child, options) }
        inlineActions.add(GroupIdAndChildrenModel(id, childrenModels))
      }

      decodeString(-1776739719, 1776733591, 16847379955787L.toInt()) -> {
        @Suppress("UNCHECKED_CAST")
        val children = value as List<AnAction>
        // Frontend-only children are filtered here as well, since the visit-level check only
        // covers the group itself.
        childrenResult.add(GroupIdAndChildrenModel(id, children.mapNotNull {
          val actionBehavior = it as? ActionRemoteBehaviorSpecification
          if (actionBehavior?.behavior == ActionRemoteBehavior.FrontendOnly) {
            return@mapNotNull null
          }

          converter.createModel(it, options)
        }))
        // A later group with the same id overwrites the earlier one, and checkResultForTargetGroup
        // relies on this map to find groups.
        childrenMap[id] = action
      }
    }
  }

  // Runs only after visiting ends, so the presentation set is complete; awaitAll keeps list order,
  // results go after existing presentations, and coroutineScope waits for every job and fails if
  // one fails.
  coroutineScope {
    childrenResult
      .filter { !presentationSet.contains(it.id) }
      .map { child -> async(block = BackendAsyncActionUpdateHostDumpUpdateSessionCachesClosure3x2x1(childrenMap, child, session)) }
      .awaitAll()
      .toCollection(presentationResult)
  }
  // The check sees the presentation list including the entries appended just above.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }
  return Triple(presentationResult, childrenResult, inlineActions)
}

private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: MutableList<ActionIdAndPresentationModel>,
  children: MutableList<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // Both lists empty means the session cached nothing usable for this group, so the per-group
  // check below is pointless and is skipped.
  if (presentations.isEmpty() && children.isEmpty()) {
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: (BackendActionIdProvider.getId(targetGroup, session))
    LOG.error(decodeString(1329528132, -1329519095, 48779273103225L.toInt()) + targetGroup.javaClass.name +
              decodeString(1329528131, -1329519731, 48779273103225L.toInt()) + id)
    return
  }

  // A wrapper group is checked through its wrapped actions; any other group is checked as itself.
  val actions = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  val missedActions = actions.asSequence().filterIsInstance<ActionGroup>()
    .mapNotNull {
      val id = BackendActionIdProvider.getId(it, session)
      // A null id looks up null, finds nothing, and yields null, so actions without a provider id
      // are never reported; only non-group actions are filtered out before this.
      if (childrenMap[id] == null) id else null
    }.joinToString(decodeString(1329528129, 1329509296, 48779273103225L.toInt()))

  // missedActions is a joined string, so emptiness means every group was found.
  if (missedActions.isNotEmpty()) {
    LOG.error(decodeString(1329528128, 1329519706, 48779273103225L.toInt()) + missedActions)
  }
}

// Splits the packed data into the encoded string table, each segment xor-masked by position
private fun unpackStrings(): Array<String?> {
  // Seven-value mask cycled by char position and combined with the part's xor base.
  val segmentMask = intArrayOf(32, 17, 36, 22, 119, 103, 92)
  val result = arrayOfNulls<String>(17)
  var count = 0
  var packed = ""
  var packedLength = packed.length
  var segmentLength = 'W'.code
  var offset = -1
  var xorBase = 47
  var secondPart = false
  while (true) {
    offset++
    val chars = packed.substring(offset, offset + segmentLength).toCharArray()
    for (j in chars.indices) {
      chars[j] = (chars[j].code xor (xorBase xor segmentMask[j % 7])).toChar()
    }
    // Entries fill the result array in order; the loop stops when the second part's data is used
    // up.
    result[count++] = String(chars).intern()
    offset += segmentLength
    if (offset < packedLength) {
      segmentLength = packed[offset].code
    }
    else if (!secondPart) {
      packed = ""
      packedLength = packed.length
      segmentLength = '\u001a'.code
      offset = -1
      xorBase = 114
      secondPart = true
    }
    else {
      break
    }
  }
  return result
}

// Decodes one entry of the encoded string table and caches the result
private fun decodeString(index: Int, key: Int, seed: Int): String {
  // The low 16 bits of index, seed and the constant pick the slot, so calls with different index
  // and seed pairs may share one cached entry.
  val slot = (index xor seed xor 0x1a3e) and 0xffff
  if (decodedStrings[slot] == null) {
    val chars = encodedStrings[slot]!!.toCharArray()
    // The shift comes from the entry's own first char, before any char is decoded.
    val shift = BYTE_SUBSTITUTION[chars[0].code and 0xff]
    val mixed = key xor seed
    // Key bytes wrap into 0..255; for example a low byte of 10 with shift 20 gives -10, then 246.
    var evenKey = (mixed and 0xff) - shift
    if (evenKey < 0) evenKey += 256
    var oddKey = ((mixed and 0xffff) ushr 8) - shift
    if (oddKey < 0) oddKey += 256
    // Even and odd positions use separate keys, each rotated right by 3 bits within a byte and
    // mixed with the char just decoded, so every output char depends on all earlier ones in its
    // chain.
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
    // Written once per slot; later calls return the cached string without decoding again.
    decodedStrings[slot] = String(chars).intern()
  }
  return decodedStrings[slot]!!
}
