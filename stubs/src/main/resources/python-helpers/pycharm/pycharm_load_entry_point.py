# Stand-in for the Python plug-in's entry-point helper (host, not rebuilt): runs the console script PYCHARM_EP_NAME of distribution PYCHARM_EP_DIST.
import os
import sys
from importlib.metadata import distribution

dist, name = os.environ["PYCHARM_EP_DIST"], os.environ["PYCHARM_EP_NAME"]
entry_point = next(ep for ep in distribution(dist).entry_points if ep.name == name and ep.group == "console_scripts")
sys.argv[0] = name
sys.exit(entry_point.load()())
