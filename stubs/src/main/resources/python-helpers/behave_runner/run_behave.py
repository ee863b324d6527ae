# Stand-in for the Python plug-in's behave runner helper (host, not rebuilt): runs behave with the arguments given (paths, -n scenario names, options).
import sys

from behave.__main__ import main

sys.exit(main(sys.argv[1:]))
