# Stand-in for the Python plug-in's matplotlib back end (host, not rebuilt): plt.show() sends every open figure, as PNG (and as HTML
# when interactive plots are on and mpld3 is installed), to the IDE's plots tool window. Selected with MPLBACKEND=module://backend_interagg.
import base64
import io
import os

from matplotlib._pylab_helpers import Gcf
from matplotlib.backend_bases import FigureManagerBase
from matplotlib.backends.backend_agg import FigureCanvasAgg

from display_sender import send

_index = [int(os.environ.get('PYCHARM_MATPLOTLIB_INDEX', '0'))]


def _html(figure):
    if os.environ.get('PYCHARM_INTERACTIVE_PLOTS') != '1':
        return ''
    try:
        import mpld3
    except ImportError:
        return ''
    return mpld3.fig_to_html(figure)


def _send(figure):
    png = io.BytesIO()
    figure.savefig(png, format='png')
    _index[0] += 1
    body = {'plot_index': _index[0], 'image_base64': base64.b64encode(png.getvalue()).decode('ascii'), 'html_string': _html(figure),
            'session_id': os.environ.get('PYCHARM_UUID')}
    return send('pycharm-matplotlib', body)


class FigureManager(FigureManagerBase):
    def show(self):
        _send(self.canvas.figure)


FigureCanvas = FigureCanvasAgg


def show(*args, **kwargs):
    for manager in Gcf.get_all_fig_managers():
        _send(manager.canvas.figure)
    Gcf.destroy_all()
