/*
 * Keeps a registry of session users, each with a color, properties and a connectable entry, and
 * tracks who follows whom so a follower can be moved along a chain. registerUser fills the user,
 * properties and connectable maps, and the lifetime it is given undoes all of it, including follow
 * links that point at the leaving user. registerFollower and unregisterFollower change the
 * followers map, and the query methods read it. Log and assertion texts come from an encoded table
 * in the companion and are cached after first decoding. Subclasses supply the thread check and the
 * retarget callback.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Every public mutator and getter first calls assertIsDispatchThread, so all map changes are
 * expected on one thread and no locks are used.
 */
abstract class FollowMeManager(
  private val lifetime: Lifetime
) {
  private var nextId = 0
  /**
   * Keyed by ClientId, so a user is registered at most once; registerUser asserts this.
   */
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  /**
   * Keyed by RdUserId built from the same ClientId value, so it always gains and loses entries
   * together with myUsers.
   */
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  /**
   * Maps a follower to the single user it follows, so a user follows at most one other at a time.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()

  init {
    // Mirrors myUsers: each added model gets a ConnectableUser whose connected flag starts as
    // true, and removing the model removes the entry.
    myUsers.flowInto(lifetime, myConnectableUsers) { ConnectableUser(it, Property(true)) }
  }

  val users: IViewableMap<ClientId, RdUserModel>
    get() = myUsers

  val connectableUsers: IViewableMap<ClientId, ConnectableUser>
    get() = myConnectableUsers

  protected abstract fun assertIsDispatchThread()

  /**
   * Takes a snapshot, so later map changes do not affect the returned map.
   */
  fun getConnectedUsers(): Map<ClientId, ConnectableUser> =
    myConnectableUsers.toMap().filter { it.value.connected.value }

  val userProperties: IViewableMap<RdUserId, RdUserProperties>
    get() = myUserProperties
  val followers: IViewableMap<ClientId, ClientId>
    get() = myFollowers
  val telephonyUsersCounter: OptProperty<Int> = OptProperty(0)

  /**
   * Called only when registerFollower redirects `who` one hop further, to the user that `whomUser`
   * itself follows.
   */
  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  /**
   * The given lifetime owns the registration: when it ends, the user, its properties, its color
   * and every follow link to or from it are removed.
   */
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    assertIsDispatchThread()
    assert(!users.containsKey(clientId)) { decodeString(-2037221010 - 25830, 2037221010 + 7559, 116224072772101L.toInt()) + clientId }

    // Passing the occupied buckets lets the color choice take colors already in use into account;
    // the chosen bucket is reserved until the lifetime ends.
    val colorBucket = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    occupiedColorBuckets.add(colorBucket)

    val rdUserId = RdUserId(clientId.value)

    val userProperties = RdUserProperties()
    connectableUsers.view(lifetime) { connectableUserLifetime, event ->
      if (event.key.value == rdUserId.clientIdValue) {
        event.value.connected.flowInto(connectableUserLifetime, userProperties.connected)
      }
    }
    myUserProperties[rdUserId] = userProperties

    val userModel = RdUserModel(rdUserId, userName, colorBucket)
    myUsers[clientId] = userModel
    if (LOG.isDebugEnabled) {
      LOG.debug(decodeString(-2037221010 - 25829, 2037221010 + 2752, 116224072772101L.toInt()) + userName +
                decodeString(-2037221010 - 25828, -2037221010 - 14605, 116224072772101L.toInt()) + clientId.value, null)
    }

    // Runs on termination of the registration lifetime and reverses each step of registration.
    lifetime.onTermination {
      assertIsDispatchThread()

      assert(users.containsKey(clientId)) { decodeString(956942070 - 46418, 956942070 - 35581, 83654034943792L.toInt()) + clientId.value }
      if (LOG.isDebugEnabled) {
        LOG.debug(decodeString(956942070 - 46415, -956942070 + 39036, 83654034943792L.toInt()) + userName +
                  decodeString(956942070 - 46416, -956942070 + 24442, 83654034943792L.toInt()) + clientId.value, null)
      }

      // Frees the color so a later user can get it.
      occupiedColorBuckets.remove(colorBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      myFollowers.remove(clientId)

      // Iterates over a copied list, because entries are removed from the map during the loop. If
      // B leaves while A follows B, A's link is dropped.
      for ((who, whom) in followers.toList()) {
        if (whom == clientId) {
          myFollowers.remove(who)
        }
      }
    }
  }

  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()
    return users[clientId] ?: error(decodeString(1011598260 - 14093, -1011598260 + 15429, 128991764410918L.toInt()) + clientId)
  }

  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()
    return userProperties[rdUserId]
  }

  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()
    return userProperties[RdUserId(clientId.value)]
           ?: error(decodeString(-1038598680 + 44519, -1038598680 + 41540, 133044163351884L.toInt()) + clientId)
  }

  /**
   * Example: B follows C, then A asks to follow B. A is first set to B, then redirected to C, and
   * the callback fires with C, A and B's model. Only one hop is resolved.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    assertIsDispatchThread()
    assert(who != whom) { decodeString(1281209250 + 33136, 1281209250 + 39235, 48323958295446L.toInt()) + who }

    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info(decodeString(1281209250 + 33135, -1281209250 - 21117, 48323958295446L.toInt()) + whoUser.name +
             decodeString(1281209250 + 33134, 1281209250 + 32054, 48323958295446L.toInt()) + who +
             decodeString(1281209250 + 33133, 1281209250 + 28450, 48323958295446L.toInt()) + whomUser.name +
             decodeString(1281209250 + 33132, 1281209250 + 25208, 48323958295446L.toInt()) + whom)

    // Read before the write on the next line, so a prior link of `who` cannot affect it.
    val transitiveFollow = followers[whom]
    myFollowers[who] = whom

    if (transitiveFollow == null) return
    // If B already follows A and A now follows B, A stays on B, which gives the two-way state that
    // isFullSyncBetween checks.
    if (transitiveFollow == who) return

    myFollowers[who] = transitiveFollow
    onFollowingRetargeted(transitiveFollow, who, whomUser)
  }

  fun unregisterFollower(who: ClientId) {
    assertIsDispatchThread()

    val whoUser = getUser(who)
    LOG.info(decodeString(-1790547270 + 64708, -1790416200 - 65016, 56223626369508L.toInt()) + whoUser.name +
             decodeString(-1790547270 + 64703, -1790547270 + 48729, 56223626369508L.toInt()) + who +
             decodeString(-1790547270 + 64702, 1790547270 - 49514, 56223626369508L.toInt()))
    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId): Boolean {
    return isFollowing(ClientId.localId, whom)
  }

  fun isClientFollowingHost(who: ClientId): Boolean {
    return isFollowing(who, ClientId.localId)
  }

  /**
   * Compares only the direct link, so after a retarget A is reported as following C, not B.
   */
  fun isFollowing(who: ClientId, whom: ClientId): Boolean {
    return followers[who] == whom
  }

  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean {
    return isFollowing(user1, user2) && isFollowing(user2, user1)
  }

  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean {
    return isFollowing(ClientId.localId, client) && isFollowing(client, ClientId.localId)
  }

  /**
   * Scans every entry, so the cost grows with the number of followers.
   */
  fun getFollowers(whom: ClientId): List<ClientId> {
    return followers.entries.filter { it.value == whom }.map { it.key }.toList()
  }

  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> {
    return getFollowers(whom).filter { it != ClientId.localId }.toList()
  }

  /**
   * Initialized after the init block, which is fine because init never touches it; registerUser is
   * the first to use it.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()

  companion object {
    // Each chunk character is XORed with the seed and with this array, index wrapping every 7
    // positions.
    private val CHUNK_KEY = intArrayOf(12, 7, 92, 82, 7, 13, 95)

    private val KEY_SHIFTS = intArrayOf(
      1, 150, 60, 84, 187, 130, 212, 68, 228, 217,
      160, 114, 93, 149, 163, 184, 183, 135, 175, 229,
      230, 23, 216, 178, 120, 255, 126, 244, 210, 203,
      96, 232, 112, 181, 215, 227, 82, 88, 146, 78,
      201, 125, 121, 137, 140, 122, 91, 115, 245, 200,
      65, 6, 48, 144, 156, 44, 117, 248, 218, 205,
      51, 100, 189, 142, 127, 3, 62, 106, 12, 151,
      38, 75, 104, 155, 153, 211, 103, 197, 66, 116,
      136, 192, 10, 195, 239, 252, 164, 176, 110, 64,
      165, 63, 41, 42, 36, 134, 24, 54, 128, 148,
      231, 254, 253, 32, 170, 107, 109, 50, 133, 76,
      240, 226, 190, 15, 39, 152, 0, 97, 43, 185,
      250, 204, 162, 206, 236, 108, 85, 59, 225, 177,
      222, 213, 46, 145, 198, 241, 161, 70, 193, 208,
      194, 131, 111, 81, 56, 19, 58, 113, 242, 57,
      89, 249, 220, 139, 26, 69, 224, 173, 223, 172,
      124, 90, 13, 174, 92, 35, 182, 77, 143, 102,
      243, 9, 166, 207, 40, 45, 87, 4, 234, 20,
      67, 179, 37, 147, 237, 18, 214, 55, 25, 22,
      98, 71, 238, 33, 233, 167, 27, 5, 171, 209,
      196, 47, 119, 11, 219, 30, 8, 221, 235, 251,
      49, 118, 168, 138, 53, 74, 132, 7, 16, 2,
      94, 129, 29, 72, 191, 83, 199, 73, 123, 21,
      154, 14, 101, 79, 157, 246, 31, 180, 61, 169,
      158, 34, 28, 247, 159, 186, 52, 80, 86, 202,
      99, 141, 105, 188, 17, 95
    )

    // Message texts are stored encoded and decoded on first use.
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(33).also { table ->
      val unpacked = unpackStrings("", 8, 62, table, 0)
      unpackStrings("", 13, 71, table, unpacked)
    }
    // Cache for decodeString, one slot per entry of encodedStrings, filled lazily.
    private val decodedStrings = arrayOfNulls<String>(33)

    private val LOG = Logger.getInstance(FollowMeManager::class.java)

    fun getInstance(project: Project): FollowMeManager = project.service<FollowMeManager>()

    // Splits a blob of length-prefixed chunks into the table, returning the next free slot.
    private fun unpackStrings(blob: String, firstLength: Int, seed: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var offset = 0
      var length = firstLength
      while (true) {
        // Every chunk after the first is prefixed by one character whose code is its length; the
        // first length comes from the caller.
        target[count++] = decodeChunk(blob.substring(offset, offset + length), seed)
        offset += length
        if (offset >= blob.length) return count
        length = blob[offset].code
        offset++
      }
    }

    // Character 9 of a chunk, for example, uses key index 9 % 7 = 2.
    private fun decodeChunk(chunk: String, seed: Int): String {
      val chars = chunk.toCharArray()
      for (position in chars.indices) {
        chars[position] = (chars[position].code xor (seed xor CHUNK_KEY[position % 7])).toChar()
      }
      return String(chars).intern()
    }

    private fun decodeString(index: Int, key: Int, seed: Int): String {
      // The index and seed together choose the table slot; the cached result is returned on later
      // calls with the same slot.
      val slot = (index xor seed xor 0x7e89) and 0xffff
      decodedStrings[slot]?.let { return it }
      val chars = encodedStrings[slot]!!.toCharArray()
      // The first encoded character selects a shift from the table, and the same shift lowers both
      // starting keys.
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = key xor seed
      // Uses the low byte of key XOR seed; a negative result wraps into 0..255, so with 10 and a
      // shift of 30 it becomes 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) {
        evenKey += 256
      }
      // Uses the second byte of the mixed value, with the same wrap.
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) {
        oddKey += 256
      }
      for (position in chars.indices) {
        if (position % 2 == 0) {
          chars[position] = (chars[position].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the character just decoded.
          // Even and odd positions keep separate keys, so each depends on the decoded text before
          // it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[position].code) and 0xff
        }
        else {
          chars[position] = (chars[position].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[position].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Stored so that repeat calls skip the decoding loop.
      decodedStrings[slot] = decoded
      return decoded
    }
  }
}
