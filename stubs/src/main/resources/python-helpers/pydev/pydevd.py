# Stand-in for the Python plug-in's debugger helper (host, not rebuilt): runs the pydevd that the debugpy package vendors, with the same arguments (in the asyncio mode after the asyncio helper).
import os
import runpy
import sys

import debugpy

# The debugger's asyncio mode: the asyncio helper folder is on the path and ASYNCIO_DEBUGGER_ENV is set.
if os.environ.get('ASYNCIO_DEBUGGER_ENV') == 'True':
    import pydevd_asyncio_mode

_pydevd_dir = os.path.join(os.path.dirname(debugpy.__file__), '_vendored', 'pydevd')
sys.path.insert(0, _pydevd_dir)
sys.argv[0] = os.path.join(_pydevd_dir, 'pydevd.py')
runpy.run_path(sys.argv[0], run_name='__main__')
