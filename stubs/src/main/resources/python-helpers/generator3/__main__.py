"""Stand-in helper of the Python plug-in: the skeleton generator.

  -d DIR [-s PATHS] -v -S     list the interpreter's source files: a version line, "path<TAB>root<TAB>size" lines, then END
  -d DIR [--state-file -|--init-state-file] [MODULE]
                              write a skeleton (names and signatures) of each built-in module (or MODULE) into DIR; one JSON line per module
  -z DIR                      read "path archive-path" lines from stdin until "-", zip them into DIR/sources.zip, print "OK: ZIP"
"""
import inspect
import json
import os
import sys
import zipfile

VERSION = "0.1"


def option(name, default=None):
    return sys.argv[sys.argv.index(name) + 1] if name in sys.argv else default


def list_sources(extra):
    print(VERSION)
    roots = [p for p in extra + sys.path if p and os.path.isdir(p)]
    stdlib = os.path.dirname(os.__file__)
    for root in dict.fromkeys(roots):
        if root == stdlib:
            continue
        for folder, _, files in os.walk(root):
            for name in files:
                if name.endswith((".py", ".pyi")):
                    path = os.path.join(folder, name)
                    print("%s\t%s\t%d" % (path, root, os.path.getsize(path)))
    print("END")


def skeleton(module):
    lines = ["# encoding: utf-8", "# module %s" % module.__name__, "# by generator %s" % VERSION, ""]
    for name, value in sorted(vars(module).items()):
        if name.startswith("__"):
            continue
        if inspect.isclass(value):
            lines.append("class %s(object):\n    pass\n" % name)
        elif callable(value):
            try:
                signature = str(inspect.signature(value))
            except (TypeError, ValueError):
                signature = "(*args, **kwargs)"
            lines.append("def %s%s:\n    pass\n" % (name, signature))
        else:
            lines.append("%s = None  # %s" % (name, type(value).__name__))
    return "\n".join(lines) + "\n"


def generate(out_dir, targets):
    if "--state-file" in sys.argv and option("--state-file") == "-":
        sys.stdin.read()
    os.makedirs(out_dir, exist_ok=True)
    for name in targets:
        try:
            module = __import__(name)
            with open(os.path.join(out_dir, name + ".py"), "w") as f:
                f.write(skeleton(module))
            status = "GENERATED"
        except Exception:
            status = "FAILED"
        print(json.dumps({"type": "generation_result", "module_name": name, "module_origin": "(built-in)", "generation_status": status}))
        sys.stdout.flush()


def zip_sources(out_dir):
    os.makedirs(out_dir, exist_ok=True)
    target = os.path.join(out_dir, "sources.zip")
    with zipfile.ZipFile(target, "w", zipfile.ZIP_DEFLATED) as z:
        for line in sys.stdin:
            line = line.strip()
            if line == "-":
                break
            path, arc = line.split(" ", 1)
            if os.path.isfile(path):
                z.write(path, arc)
    print("OK: " + target)


if __name__ == "__main__":
    if "-z" in sys.argv:
        zip_sources(option("-z"))
    elif "-S" in sys.argv:
        list_sources([p for p in (option("-s") or "").split(os.pathsep) if p])
    else:
        flags = {"-d", "-s", "--state-file", "--name-pattern"}
        args, skip = [], False
        for a in sys.argv[1:]:
            if skip:
                skip = False
            elif a in flags:
                skip = True
            elif not a.startswith("-"):
                args.append(a)
        generate(option("-d", "."), args or [m for m in sys.builtin_module_names if m not in ("__main__", "builtins")])
