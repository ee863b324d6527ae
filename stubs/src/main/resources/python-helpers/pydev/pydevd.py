# Stand-in for the Python plug-in's debugger helper (host, not rebuilt): runs the pydevd that the debugpy package vendors, with the same arguments.
import os
import runpy
import sys

import debugpy

_pydevd_dir = os.path.join(os.path.dirname(debugpy.__file__), '_vendored', 'pydevd')
sys.path.insert(0, _pydevd_dir)
sys.argv[0] = os.path.join(_pydevd_dir, 'pydevd.py')
runpy.run_path(sys.argv[0], run_name='__main__')
