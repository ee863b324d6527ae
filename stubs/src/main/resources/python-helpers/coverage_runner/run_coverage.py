# Stand-in for the Python plug-in's coverage helper (host, not rebuilt): runs coverage.py's command line on the data file the IDE names.
import os
import sys

from coverage.cmdline import main

data_file = os.environ.get("PYCHARM_COVERAGE_FILE", ".coverage")
if os.environ.get("CREATE_TEMP_COVERAGE_FILE"):
    import tempfile
    data_file = os.path.join(tempfile.mkdtemp(), os.path.basename(data_file))
os.environ["COVERAGE_FILE"] = data_file
base = data_file[:-len(".coverage")] if data_file.endswith(".coverage") else data_file

if os.environ.get("PYCHARM_RUN_COVERAGE_XML"):
    # turn the data file into the .xml report beside it
    sys.exit(main(["xml", "-i", "-o", base + ".xml"]))

args = sys.argv[1:]
if "run" in args[1:] and args[0] != "run":
    # the interpreter options the IDE puts before "run": the helper starts again under them
    os.execv(sys.executable, [sys.executable] + args[:args.index("run")] + [sys.argv[0]] + args[args.index("run"):])
if os.environ.get("PYCHARM_RUN_COVERAGE") and args[:1] == ["run"]:
    # the folders the run resolves files from, for the IDE to find the report's files
    with open(base + ".syspath.txt", "w") as f:
        f.write("\n".join([os.getcwd()] + [p for p in sys.path if p]) + "\n")
sys.exit(main(args))
