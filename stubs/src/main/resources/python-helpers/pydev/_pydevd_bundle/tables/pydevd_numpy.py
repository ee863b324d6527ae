# Stand-in for the Python plug-in's table helpers (host, not rebuilt): numpy arrays (1-D arrays are shown as one column).
# A sorted array comes as {'data': array, 'sort_keys': ([table columns], [ascending])}; table column 0 is the row index.
import html

import numpy as np

TABLE_TYPE_NEXT_VALUE_SEPARATOR = '__pydev_table_column_type_val__'


def _array(table):
    if isinstance(table, dict) and 'data' in table:
        array = np.asarray(table['data'])
        columns, ascending = table.get('sort_keys', ([], []))
        array = _2d(array)
        for column, asc in reversed(list(zip(columns, ascending))):
            index = column - 1
            order = np.argsort(array[:, index], kind='stable') if index >= 0 else np.arange(len(array))
            array = array[order if asc else order[::-1]]
        return array
    return _2d(np.asarray(table))


def _2d(array):
    return array.reshape(-1, 1) if array.ndim == 1 else array


def get_type(table):
    return str(type(_array(table)))


def get_shape(table):
    return str(_array(table).shape)


def get_head(table):
    names = _array(table).dtype.names
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(names) if names else 'None'


def get_column_types(table):
    array = _array(table)
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(['int64'] + [str(array.dtype)] * array.shape[1])


def _cell(value, format):
    if format and format != '%':
        try:
            return format % value
        except (TypeError, ValueError):
            pass
    return html.escape(str(value))


def display_data_html(table, start_index, end_index, format=None):
    # Printed, as the slice command shows its table as output.
    print(_data_html(table, start_index, end_index, format))


def _data_html(table, start_index, end_index, format=None):
    array = _array(table)
    head = ''.join('<th>%d</th>' % i for i in range(array.shape[1]))
    rows = ''.join('<tr><th>%d</th>%s</tr>' % (start_index + i, ''.join('<td>%s</td>' % _cell(v, format) for v in row))
                   for i, row in enumerate(array[start_index:end_index]))
    return '<table class="dataframe"><thead><tr><th></th>%s</tr></thead><tbody>%s</tbody></table>' % (head, rows)


def display_data_csv(table, start_index, end_index, format=None):
    print(_data_csv(table, start_index, end_index, format))


def _data_csv(table, start_index, end_index, format=None):
    array = _array(table)
    lines = ['~'.join([''] + [str(i) for i in range(array.shape[1])])]
    lines += ['~'.join([str(start_index + i)] + [str(v) for v in row]) for i, row in enumerate(array[start_index:end_index])]
    return '\n'.join(lines)
