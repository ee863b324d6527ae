/*
 * Gives each file a small integer id per client session and maps ids back to files. The tables
 * live in the session's user data and are created on first use, so an id means something only
 * within the session that issued it.
 */
package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.util.Key
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** The files a client knows, by the ids the host gave them for that client. */
private class FileIds {
  val counter = AtomicInteger()
  val byFile = ConcurrentHashMap<VirtualFile, RdFileId>()
  val byId = ConcurrentHashMap<RdFileId, VirtualFile>()
}
private val FILE_IDS = Key.create<FileIds>("rdserver.fileIds")

/**
 * Locking the session makes the check and the put one step, so two threads can't each install a
 * table and leave their ids split between them.
 */
private fun ids(session: ClientAppSession): FileIds =
  synchronized(session) { session.getUserData(FILE_IDS) ?: FileIds().also { session.putUserData(FILE_IDS, it) } }

/** The id of [file] for the client of [session] (the same id each time). */
fun bind(file: VirtualFile, session: ClientAppSession): RdFileId {
  val ids = ids(session)
  // The counter moves only when the file is absent, so a file keeps its first id; the first file
  // bound gets 1. The reverse entry is written inside the same call, so resolve can find the id.
  return ids.byFile.computeIfAbsent(file) { RdFileId(ids.counter.incrementAndGet()).also { id -> ids.byId[id] = file } }
}

/** The file the client of [session] knows by [id], if any. */
fun resolve(id: RdFileId, session: ClientAppSession): VirtualFile? = ids(session).byId[id]
