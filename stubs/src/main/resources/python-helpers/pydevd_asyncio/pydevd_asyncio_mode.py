# Stand-in for the Python plug-in's asyncio debugger helper (host, not rebuilt): makes asyncio's event loops re-entrant (Debian's python3-nest-asyncio), so code run while the program's loop is stopped can run coroutines to their end.
import nest_asyncio

nest_asyncio.apply()
