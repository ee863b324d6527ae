# Stand-in for the Python plug-in's debugger table commands (host, not rebuilt): runs one table command on the value of an expression.
import contextlib
import importlib
import io

NEXT_VALUE_SEPARATOR = '__pydev_val__'


def _module(table):
    kind = type(table.get('data') if isinstance(table, dict) else table)
    name = kind.__module__.split('.')[0]
    if name == 'pandas':
        return importlib.import_module('pydevd_pandas')
    if name == 'numpy':
        return importlib.import_module('pydevd_numpy')
    raise TypeError('Tables of type %s are not supported' % kind.__name__)


def exec_table_command(init_command, command_type, start_index, end_index, format, f_globals, f_locals):
    table = eval(init_command, f_globals, f_locals)
    module = _module(table)
    if command_type == 'DF_INFO':
        return NEXT_VALUE_SEPARATOR.join([module.get_type(table), module.get_shape(table), module.get_head(table), module.get_column_types(table)])
    if command_type in ('SLICE', 'SLICE_CSV'):
        printed = io.StringIO()
        with contextlib.redirect_stdout(printed):
            (module.display_data_html if command_type == 'SLICE' else module.display_data_csv)(table, start_index, end_index, format)
        return printed.getvalue()
    if command_type == 'DF_DESCRIBE':
        return module.get_column_descriptions(table)
    if command_type == 'VISUALIZATION_DATA':
        return module.get_value_occurrences_count(table) + NEXT_VALUE_SEPARATOR
    raise ValueError('Unsupported table command %s' % command_type)
