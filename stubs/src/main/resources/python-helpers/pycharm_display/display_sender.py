# Stand-in for the Python plug-in's display helpers (host, not rebuilt): posts a display message (a plot) to the IDE's built-in server.
import json
import os
import urllib.request


def send(message_type, body):
    """Posts {"type": message_type, "body": body}; answers the IDE's reply (shown, refused, ...), or raises when the IDE can't be reached."""
    base = os.environ.get('PYCHARM_DISPLAY_HTTP_PROXY') or 'http://127.0.0.1:%s' % os.environ['PYCHARM_DISPLAY_PORT']
    url = '%s/api/python.scientific/display?project=%s' % (base, os.environ.get('PYCHARM_PROJECT_ID', ''))
    data = json.dumps({'type': message_type, 'body': body}).encode('utf-8')
    request = urllib.request.Request(url, data=data, headers={'Content-Type': 'application/json'}, method='POST')
    with urllib.request.urlopen(request, timeout=60) as response:
        return response.read().decode('utf-8')
