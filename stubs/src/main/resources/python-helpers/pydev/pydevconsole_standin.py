# Stand-in for the Python plug-in's console and debugger backend (host, not rebuilt): runs a user script, then answers requests,
# one JSON object a line on stdin, one JSON answer a line on stdout: exec (code), eval (expression), table (a table command).
import contextlib
import io
import json
import os
import runpy
import sys
import traceback

sys.path.insert(0, os.path.join(os.path.dirname(os.path.abspath(__file__)), '_pydevd_bundle', 'tables'))
import pydevd_tables  # noqa: E402

_out = sys.stdout
sys.stdout = sys.stderr
namespace = {'__name__': '__main__'}


def _answer(value):
    _out.write(json.dumps(value) + '\n')
    _out.flush()


def _describe(expression, value):
    shape = getattr(value, 'shape', None)
    return {'ok': True, 'name': expression, 'type': type(value).__name__, 'qualifier': type(value).__module__,
            'value': repr(value)[:200], 'shape': '' if shape is None else str(shape)}


def _handle(request):
    op = request['op']
    if op == 'exec':
        captured = io.StringIO()
        with contextlib.redirect_stdout(captured):
            exec(compile(request['code'], '<table command>', 'exec'), namespace)
        return {'ok': True, 'out': captured.getvalue()}
    if op == 'eval':
        return _describe(request['expr'], eval(request['expr'], namespace))
    if op == 'table':
        return {'ok': True, 'out': pydevd_tables.exec_table_command(request['expr'], request['type'], request.get('start'), request.get('end'),
                                                                    request.get('format'), namespace, namespace)}
    raise ValueError('Unknown request %s' % op)


if len(sys.argv) > 1:
    try:
        namespace.update(runpy.run_path(sys.argv[1], run_name='__main__'))
    except BaseException as e:
        _answer({'ok': False, 'error': 'The script failed: %s: %s' % (type(e).__name__, e)})
        sys.exit(1)
_answer({'ok': True, 'ready': True})
for line in sys.stdin:
    try:
        _answer(_handle(json.loads(line)))
    except Exception as e:
        _answer({'ok': False, 'error': '%s: %s' % (type(e).__name__, e), 'trace': traceback.format_exc()})
