"""Stand-in helper of the Python plug-in: prints where a project copy goes: a writable root (home, else the temp folder), then a free folder name."""
import os
import sys
import tempfile

name = sys.argv[1] if len(sys.argv) > 1 else "project"
root = os.path.expanduser("~")
if not os.access(root, os.W_OK):
    root = tempfile.gettempdir()
folder, n = "pycharm_project_" + name, 0
while os.path.exists(os.path.join(root, folder if n == 0 else "%s_%d" % (folder, n))):
    n += 1
print(root)
print(folder if n == 0 else "%s_%d" % (folder, n))
