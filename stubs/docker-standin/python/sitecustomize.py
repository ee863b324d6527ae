# Stand-in for a Docker container's file system (a server that can't be had here): a Python program that the engine stand-in runs as a
# container's command finds container paths that it puts on sys.path (a console's project root) in the host folders mounted there
# (DOCKER_STANDIN_MOUNTS, set by stubs/docker-standin/docker, which puts this folder on PYTHONPATH).
import importlib.machinery
import json
import os
import sys

_MOUNTS = sorted(json.loads(os.environ.get('DOCKER_STANDIN_MOUNTS') or '[]'), key=lambda m: -len(m[1]))
_LOADERS = [(importlib.machinery.ExtensionFileLoader, importlib.machinery.EXTENSION_SUFFIXES),
            (importlib.machinery.SourceFileLoader, importlib.machinery.SOURCE_SUFFIXES),
            (importlib.machinery.SourcelessFileLoader, importlib.machinery.BYTECODE_SUFFIXES)]


def _mounted(path):
    """The finder of a sys.path entry under a mount: in the host folder mapped to it."""
    for source, target in _MOUNTS:
        target = target.rstrip('/') or '/'
        if path == target or path.startswith(target + '/'):
            return importlib.machinery.FileFinder(source + path[len(target):], *_LOADERS)
    raise ImportError(path)


sys.path_hooks.insert(0, _mounted)
# the program sees its own sys.path and environment, without this folder and the mounts
_HERE = os.path.dirname(os.path.abspath(__file__))
sys.path[:] = [p for p in sys.path if p != _HERE]
_PATH = [p for p in os.environ.pop('PYTHONPATH', '').split(os.pathsep) if p and p != _HERE]
if _PATH:
    os.environ['PYTHONPATH'] = os.pathsep.join(_PATH)
os.environ.pop('DOCKER_STANDIN_MOUNTS', None)
