// Stand-in for the host's Jupyter plug-in (not rebuilt): the code that loads its Python helpers into a kernel (here the helper that
// prints a variable's properties, one "name=value" a line: the data frame's dtypes and shape, or the value's repr).
package com.intellij.jupyter.py.debugger

import com.intellij.jupyter.core.core.impl.file.BackedNotebookVirtualFile
import com.intellij.openapi.project.Project

class JupyterDebugProcess {
  companion object {
    private const val HELPERS = """
import sys as _dw_sys, types as _dw_types
if 'pydev_jupyter_vars' not in _dw_sys.modules:
    _dw_module = _dw_types.ModuleType('pydev_jupyter_vars')
    exec('''
def get_variable(name):
    import sys
    value = eval(name, sys._getframe(1).f_globals)
    if hasattr(value, 'dtypes') and hasattr(value, 'columns'):
        print('dtypes=' + repr(list(value.dtypes.items())))
        print('shape=' + repr(value.shape))
    else:
        print('value=' + repr(value).replace(chr(10), ' '))
''', _dw_module.__dict__)
    _dw_sys.modules['pydev_jupyter_vars'] = _dw_module
"""

    @JvmStatic
    fun createHelpersCommand(project: Project, file: BackedNotebookVirtualFile): String = HELPERS.trimStart()
  }
}
