# Stand-in for the Python plug-in's profiler helper (host, not rebuilt): runs a script under the standard library's cProfile,
# samples its call stacks, answers the IDE's requests and sends the profile when the script ends. Messages are Thrift binary
# structs (profiler.thrift of the IDE's profiler), each preceded on the socket by its length as a 4-byte big-endian int.
# Usage: run_profiler.py PORT [-m] SCRIPT_OR_MODULE [ARGS...]
#        run_profiler.py --read SNAPSHOT   (writes the snapshot's profile as one message to standard output)
import cProfile
import marshal
import os
import pstats
import runpy
import socket
import struct
import sys
import threading
import time

STOP, DOUBLE, I32, STRING, STRUCT, MAP, LIST = 0, 4, 8, 11, 12, 13, 15
TTYPES = {'double': DOUBLE, 'i32': I32, 'string': STRING}
SCHEMA = {
    'FuncStat': [(1, 'file', 'string'), (2, 'func_name', 'string'), (3, 'line', 'i32'), (4, 'calls_count', 'i32'),
                 (5, 'total_time', 'double'), (6, 'own_time', 'double'), (7, 'threadName', 'string'), (8, 'threadId', 'string')],
    'FuncStatEntry': [(1, 'func_stat', 'FuncStat'), (2, 'callers', ['FuncStat'])],
    'Stats': [(1, 'func_stats', ['FuncStatEntry']), (2, 'profiler', 'string')],
    'CallTreeStat': [(1, 'name', 'string'), (2, 'count', 'i32'), (3, 'line_count', ('i32', 'i32')), (4, 'children', ['CallTreeStat'])],
    'TreeStats': [(1, 'sampling_interval', 'double'), (2, 'call_tree', 'CallTreeStat')],
    'SaveSnapshot_Req': [(1, 'filepath', 'string')],
    'ProfilerRequest': [(1, 'id', 'i32'), (2, 'save_snapshot', 'SaveSnapshot_Req')],
    'ProfilerResponse': [(1, 'id', 'i32'), (2, 'ystats', 'Stats'), (3, 'tree_stats', 'TreeStats'), (4, 'snapshot_filepath', 'string')],
}


def ttype(t):
    return LIST if isinstance(t, list) else MAP if isinstance(t, tuple) else TTYPES.get(t, STRUCT)


def encode(t, value, out):
    if t == 'i32':
        out += struct.pack('>i', value)
    elif t == 'double':
        out += struct.pack('>d', value)
    elif t == 'string':
        data = value.encode('utf-8')
        out += struct.pack('>i', len(data)) + data
    elif isinstance(t, list):
        out += struct.pack('>bi', ttype(t[0]), len(value))
        for v in value:
            encode(t[0], v, out)
    elif isinstance(t, tuple):
        out += struct.pack('>bbi', ttype(t[0]), ttype(t[1]), len(value))
        for k, v in value.items():
            encode(t[0], k, out)
            encode(t[1], v, out)
    else:
        for fid, name, ft in SCHEMA[t]:
            if value.get(name) is not None:
                out += struct.pack('>bh', ttype(ft), fid)
                encode(ft, value[name], out)
        out += struct.pack('>b', STOP)
    return out


def decode(t, data, pos):
    """The value of type t at pos, and the position after it; unknown struct fields are skipped."""
    if t in ('i32', I32):
        return struct.unpack_from('>i', data, pos)[0], pos + 4
    if t in ('double', DOUBLE):
        return struct.unpack_from('>d', data, pos)[0], pos + 8
    if t in ('string', STRING):
        n = struct.unpack_from('>i', data, pos)[0]
        return data[pos + 4:pos + 4 + n].decode('utf-8'), pos + 4 + n
    if isinstance(t, int) and t in (LIST, MAP):
        raise ValueError('unexpected container')
    fields = {fid: (name, ft) for fid, name, ft in SCHEMA.get(t, [])}
    result = {}
    while True:
        ftype = data[pos]
        pos += 1
        if ftype == STOP:
            return result, pos
        fid = struct.unpack_from('>h', data, pos)[0]
        pos += 2
        name, ft = fields.get(fid, (None, None))
        if name is None or ttype(ft) != ftype:
            _, pos = skip(ftype, data, pos)
        else:
            result[name], pos = decode(ft, data, pos)


def skip(ftype, data, pos):
    if ftype == STRUCT:
        return decode('?', data, pos)
    if ftype == LIST:
        elem, n = struct.unpack_from('>bi', data, pos)
        pos += 5
        for _ in range(n):
            _, pos = skip(elem, data, pos)
        return None, pos
    if ftype == MAP:
        k, v, n = struct.unpack_from('>bbi', data, pos)
        pos += 6
        for _ in range(n):
            _, pos = skip(k, data, pos)
            _, pos = skip(v, data, pos)
        return None, pos
    sizes = {2: 1, 3: 1, 6: 2, 8: 4, 10: 8, 4: 8}
    if ftype in sizes:
        return None, pos + sizes[ftype]
    return decode(STRING, data, pos)


def func_stat(key, calls, total, own):
    file, line, name = key
    return {'file': file, 'func_name': name, 'line': line, 'calls_count': calls, 'total_time': total, 'own_time': own}


def stats_message(stats):
    """cProfile's stats ({(file, line, name): (cc, nc, tt, ct, callers)}) as a Stats message."""
    entries = []
    for key, (cc, nc, tt, ct, callers) in stats.items():
        entries.append({'func_stat': func_stat(key, nc, ct, tt),
                        'callers': [func_stat(c, v[1], v[3], v[2]) for c, v in callers.items()]})
    return {'func_stats': entries, 'profiler': 'cprofile'}


class Sampler(threading.Thread):
    """Samples the main thread's stack; the tree counts the samples through each function and per line."""

    def __init__(self, interval=0.002):
        super().__init__(daemon=True)
        self.interval, self.samples, self.running = interval, 0, True
        self.root = {'name': 'MainThread', 'count': 0, 'line_count': {}, 'children': {}}
        self.start_time = time.perf_counter()

    def run(self):
        main = threading.main_thread().ident
        while self.running:
            frame = sys._current_frames().get(main)
            stack = []
            # the program's frames: those the profiler's runcall called
            while frame is not None and not (frame.f_code.co_filename == cProfile.__file__ and frame.f_code.co_name == 'runcall'):
                stack.append(frame)
                frame = frame.f_back
            if frame is None:
                time.sleep(self.interval)
                continue
            self.samples += 1
            node = self.root
            node['count'] += 1
            for f in reversed(stack):
                code = f.f_code
                name = 'py:%s:%d:%s' % (code.co_name, code.co_firstlineno, code.co_filename)
                node = node['children'].setdefault(name, {'name': name, 'count': 0, 'line_count': {}, 'children': {}})
                node['count'] += 1
                node['line_count'][f.f_lineno] = node['line_count'].get(f.f_lineno, 0) + 1
            time.sleep(self.interval)

    def tree(self):
        def message(node):
            return {'name': node['name'], 'count': node['count'], 'line_count': dict(node['line_count']),
                    'children': [message(c) for c in list(node['children'].values())]}
        elapsed = time.perf_counter() - self.start_time
        # the program's outermost frame is the root where there is one
        root = self.root if len(self.root['children']) != 1 else next(iter(self.root['children'].values()))
        return {'sampling_interval': elapsed / max(self.samples, 1), 'call_tree': message(root)}


def send(sock, lock, message):
    data = bytes(encode('ProfilerResponse', message, bytearray()))
    with lock:
        sock.sendall(struct.pack('>i', len(data)) + data)


def serve_requests(sock, lock, profiler, sampler, target):
    buffer = b''
    while True:
        try:
            chunk = sock.recv(65536)
        except OSError:
            return
        if not chunk:
            return
        buffer += chunk
        while len(buffer) >= 4:
            size = struct.unpack_from('>i', buffer)[0]
            if len(buffer) < 4 + size:
                break
            request, _ = decode('ProfilerRequest', buffer[4:4 + size], 0)
            buffer = buffer[4 + size:]
            if 'save_snapshot' in request:
                folder = request['save_snapshot'].get('filepath') or '.'
                os.makedirs(folder, exist_ok=True)
                path = os.path.join(folder, '%s-%d.pstat' % (os.path.basename(target), int(time.time() * 1000)))
                profiler.snapshot_stats()
                with open(path, 'wb') as f:
                    marshal.dump(profiler.stats, f)
                with open(path + '.tree', 'wb') as f:  # the samples so far, beside the statistics
                    marshal.dump(sampler.tree(), f)
                send(sock, lock, {'id': request.get('id', 0), 'snapshot_filepath': path})


def profile(port, args):
    module = args[0] == '-m'
    target = args[1] if module else args[0]
    sock = socket.create_connection(('127.0.0.1', port))
    lock = threading.Lock()
    profiler = cProfile.Profile()
    sampler = Sampler()
    threading.Thread(target=serve_requests, args=(sock, lock, profiler, sampler, target), daemon=True).start()
    sys.argv = args[1:] if module else args
    if not module:
        target = os.path.abspath(target)
        sys.path.insert(0, os.path.dirname(target))
    sampler.start()
    try:
        if module:
            profiler.runcall(runpy.run_module, target, run_name='__main__', alter_sys=True)
        else:
            profiler.runcall(runpy.run_path, target, run_name='__main__')
    finally:  # the script's SystemExit or error goes on: the process ends with its exit code, as plain python's
        sampler.running = False
        sampler.join()
        profiler.create_stats()
        send(sock, lock, {'id': 0, 'ystats': stats_message(profiler.stats), 'tree_stats': sampler.tree()})
        sock.close()


def read_snapshot(path):
    try:
        stats = pstats.Stats(path).stats
        tree = None
        if os.path.exists(path + '.tree'):
            with open(path + '.tree', 'rb') as f:
                tree = marshal.load(f)
    except Exception as e:
        sys.stderr.write('not a profiler snapshot: %s\n' % e)
        sys.exit(1)
    message = {'id': 0, 'ystats': stats_message(stats), 'tree_stats': tree}
    sys.stdout.buffer.write(bytes(encode('ProfilerResponse', message, bytearray())))


if __name__ == '__main__':
    if sys.argv[1] == '--read':
        read_snapshot(sys.argv[2])
    else:
        profile(int(sys.argv[1]), sys.argv[2:])
