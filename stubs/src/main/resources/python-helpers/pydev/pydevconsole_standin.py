# Stand-in for the Python plug-in's console and debugger backend (host, not rebuilt): runs a user script, then answers requests,
# one JSON object a line on stdin, one JSON answer a line on stdout: exec (code), eval (expression), table (a table command).
# With --mode=server [--port=N] it listens on N (a free port when none is given), prints "PYDEV_CONSOLE_PORT=N" and speaks over the connection.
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


_options = dict(a[2:].partition('=')[::2] for a in sys.argv[1:] if a.startswith('--'))
_scripts = [a for a in sys.argv[1:] if not a.startswith('--')]
_in = sys.stdin
if _options.get('mode') == 'server':
    import socket
    _server = socket.socket(socket.AF_INET, socket.SOCK_STREAM)
    _server.setsockopt(socket.SOL_SOCKET, socket.SO_REUSEADDR, 1)
    _server.bind(('0.0.0.0', int(_options.get('port') or 0)))
    _server.listen(1)
    _out.write('PYDEV_CONSOLE_PORT=%d\n' % _server.getsockname()[1])
    _out.flush()
    _connection = _server.accept()[0]
    _in, _out = _connection.makefile('r', encoding='utf-8'), _connection.makefile('w', encoding='utf-8')
if _scripts:
    try:
        namespace.update(runpy.run_path(_scripts[0], run_name='__main__'))
    except BaseException as e:
        _answer({'ok': False, 'error': 'The script failed: %s: %s' % (type(e).__name__, e)})
        sys.exit(1)
_answer({'ok': True, 'ready': True})
for line in _in:
    try:
        _answer(_handle(json.loads(line)))
    except Exception as e:
        _answer({'ok': False, 'error': '%s: %s' % (type(e).__name__, e), 'trace': traceback.format_exc()})
