# Stand-in for the Python plug-in's table helpers (host, not rebuilt): pandas data frames and series.
# Each function takes the table and returns the text the IDE parses: HTML tables, shapes, type lists, JSON inspection results.
import json

import numpy as np
import pandas as pd

TABLE_TYPE_NEXT_VALUE_SEPARATOR = '__pydev_table_column_type_val__'
NEXT_COLUMN = '__pydev_table_occurrences_count_next_column__'
NEXT_VALUE = '__pydev_table_occurrences_count_next_value__'
DICT_SEP = '__pydev_table_occurrences_count_dict__'


def _frame(table):
    return table.to_frame() if isinstance(table, pd.Series) else table


def _html(frame, float_format=None):
    return frame.to_html(notebook=True, max_cols=None, max_rows=None, float_format=float_format)


def get_type(table):
    return str(type(table))


def get_shape(table):
    return str(_frame(table).shape)


def get_head(table):
    return _html(_frame(table).head(1))


def get_column_types(table):
    frame = _frame(table)
    index = frame.index
    index_types = [str(t) for t in index.dtypes] if isinstance(index, pd.MultiIndex) else [str(index.dtype)]
    return TABLE_TYPE_NEXT_VALUE_SEPARATOR.join(index_types + [str(t) for t in frame.dtypes])


def display_data_html(table, start_index, end_index, format=None):
    # Printed, as the slice command shows its table as output.
    print(_data_html(table, start_index, end_index, format))


def _data_html(table, start_index, end_index, format=None):
    float_format = (lambda x: format % x) if format and format != '%' else None
    return _html(_frame(table).iloc[start_index:end_index], float_format)


def display_data_csv(table, start_index, end_index, format=None):
    print(_data_csv(table, start_index, end_index, format))


def _data_csv(table, start_index, end_index, format=None):
    return _frame(table).iloc[start_index:end_index].to_csv(sep='~')


def get_column_descriptions(table):
    return _html(_frame(table).describe(include='all'))


def _occurrences(column):
    if pd.api.types.is_bool_dtype(column):
        counts = column.value_counts(dropna=True)
        return '{histogram:{%s}}' % NEXT_VALUE.join('%s%s%s' % (k, DICT_SEP, v) for k, v in counts.items())
    if pd.api.types.is_numeric_dtype(column):
        values = column.dropna()
        if values.empty:
            return '{unique:0}'
        counts, edges = np.histogram(values, bins=min(10, max(1, values.nunique())))
        return '{histogram:{%s}}' % NEXT_VALUE.join('%s%s%s' % (edges[i], DICT_SEP, counts[i]) for i in range(len(counts)))
    counts = column.astype(str).value_counts(dropna=True)
    if len(counts) <= 3:
        total = float(counts.sum()) or 1.0
        return '{percentage:{%s}}' % NEXT_VALUE.join('%s%s%s' % (k, DICT_SEP, 100.0 * v / total) for k, v in counts.items())
    return '{unique:%d}' % len(counts)


def get_value_occurrences_count(table):
    frame = _frame(table)
    return NEXT_COLUMN.join(_occurrences(frame[c]) for c in frame.columns)


def _result(inspection, triggered, details=None):
    result = {'inspection': inspection, 'executionStatus': 'SUCCESS', 'isTriggered': 'YES' if triggered else 'NO'}
    if details is not None:
        result['inspectionResultDetails'] = details
    return json.dumps(result)


def _per_column(pairs):
    return {'type': 'PerColumn', 'value': [{'columnName': str(c), 'value': str(v)} for c, v in pairs]}


def get_inspection_none_count(table):
    counts = [(c, int(n)) for c, n in _frame(table).isna().sum().items() if n > 0]
    return _result('NONE_COUNT', bool(counts), _per_column(counts) if counts else None)


def get_inspection_duplicate_rows(table):
    duplicates = int(_frame(table).duplicated().sum())
    return _result('DUPLICATE_ROWS', duplicates > 0, {'type': 'All', 'value': str(duplicates)} if duplicates else None)


def get_inspection_outliers(table):
    frame = _frame(table).select_dtypes(include='number')
    found = []
    for c in frame.columns:
        values = frame[c].dropna()
        q1, q3 = values.quantile(0.25), values.quantile(0.75)
        iqr = q3 - q1
        n = int(((values < q1 - 1.5 * iqr) | (values > q3 + 1.5 * iqr)).sum())
        if n > 0:
            found.append((c, n))
    return _result('OUTLIERS', bool(found), _per_column(found) if found else None)


def get_inspection_constant_columns(table):
    frame = _frame(table)
    constant = [(c, frame[c].iloc[0]) for c in frame.columns if len(frame) > 1 and frame[c].nunique(dropna=False) == 1]
    return _result('CONSTANT_COLUMNS', bool(constant), _per_column(constant) if constant else None)
