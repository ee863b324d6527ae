// Stand-in for the maker's kernel (not rebuilt): the clock a client's database has reached.
package fleet.kernel.rebase

import com.jetbrains.rhizomedb.DB
import fleet.util.VectorClock

fun getClientClock(db: DB): VectorClock? = db.clock.takeIf { it.clock.isNotEmpty() }
