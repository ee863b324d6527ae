# Stand-in for the Python plug-in's debugger helpers (host, not rebuilt): adds the adapter requests "getArray" and "getTable" to pydevd
# (table commands through the helpers' pydevd_tables, which the adapter puts on PYTHONPATH too).
# Python imports this module at start-up when its folder is on PYTHONPATH; it patches pydevd's DAP command processor once pydevd loads it.
import sys

_TARGET = '_pydevd_bundle.pydevd_process_net_command_json'


def _install(module):
    from _pydevd_bundle import pydevd_vars
    from _pydevd_bundle._debug_adapter import pydevd_base_schema as schema
    from _pydevd_bundle.pydevd_comm_constants import CMD_RETURN
    from _pydevd_bundle.pydevd_net_command import NetCommand

    class GetArrayRequest(object):
        def __init__(self, arguments=None, seq=-1, update_ids_from_dap=False, **kwargs):
            self.arguments = arguments or {}
            self.seq = seq
            self.type = 'request'
            self.command = kwargs.get('command', 'getArray')

        def to_dict(self, update_ids_to_dap=False):
            return {'type': self.type, 'seq': self.seq, 'command': self.command, 'arguments': self.arguments}

    schema.register_request('getArray')(GetArrayRequest)
    schema.register_request('getTable')(GetArrayRequest)

    def respond(py_db, request, result):
        """Runs result(frame, args) in the request's frame; its text is the response's "result"."""
        args = request.arguments
        response = {'type': 'response', 'request_seq': request.seq, 'command': request.command, 'success': True}
        try:
            frame_id = schema.BaseSchema._translate_id_from_dap(args['frameId'])
            thread_id = py_db.suspended_frames_manager.get_thread_id_for_variable_reference(frame_id)
            frame = py_db.find_frame(thread_id, frame_id)
            if frame is None:
                raise ValueError('No frame %s' % args['frameId'])
            response['body'] = {'result': result(frame, args)}
        except Exception as e:
            response.update(success=False, message='%s: %s' % (type(e).__name__, e))
        return NetCommand(CMD_RETURN, 0, response, is_json=True)

    def on_getarray_request(self, py_db, request):
        """The variable's window (rowOffset, colOffset, rows, cols) in the frame, as pydev's array XML."""
        def array(frame, args):
            name = args['variableName']
            value = eval(name, frame.f_globals, frame.f_locals)
            return pydevd_vars.table_like_struct_to_xml(value, name, args['rowOffset'], args['colOffset'], args['rows'], args['cols'], args['format'])
        return respond(py_db, request, array)

    def on_gettable_request(self, py_db, request):
        """One table command (commandType) on the value of the expression "command" in the frame; a slice's rows and format in parametersJson."""
        def table(frame, args):
            import pydevd_tables
            params = args.get('parametersJson') or {}
            rows = [None if params.get(k) is None else int(params[k]) for k in ('start', 'end')]
            return pydevd_tables.exec_table_command(args['command'], args['commandType'], rows[0], rows[1], params.get('format'),
                                                    frame.f_globals, frame.f_locals)
        return respond(py_db, request, table)

    module.PyDevJsonCommandProcessor.on_getarray_request = on_getarray_request
    module.PyDevJsonCommandProcessor.on_gettable_request = on_gettable_request


class _Finder(object):
    """Wraps the loader of the target module so that _install runs right after the module is executed."""

    def find_spec(self, fullname, path, target=None):
        if fullname != _TARGET:
            return None
        sys.meta_path.remove(self)
        import importlib.util
        spec = importlib.util.find_spec(fullname)
        if spec is None or spec.loader is None:
            return spec
        exec_module = spec.loader.exec_module

        def exec_and_install(module):
            exec_module(module)
            _install(module)

        spec.loader.exec_module = exec_and_install
        return spec


sys.meta_path.insert(0, _Finder())
