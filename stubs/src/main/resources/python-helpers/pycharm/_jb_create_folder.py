"""Stand-in helper of the Python plug-in: creates a folder (with its parents) for a project copy; prints nothing when it is usable."""
import os
import sys

path = sys.argv[1]
try:
    os.makedirs(path, exist_ok=True)
    if not os.access(path, os.W_OK):
        raise OSError("not writable: " + path)
except OSError as e:
    print(e)
    sys.exit(1)
