# Stand-in for the Python plug-in's plotly renderer (host, not rebuilt): fig.show() sends the figure (HTML, and PNG when kaleido is there).
import base64

from display_sender import send


def register():
    import plotly.io as pio

    class _Renderer(pio.base_renderers.ExternalRenderer):
        def render(self, fig_dict):
            figure = pio.from_json(pio.to_json(fig_dict))
            body = {'html_string': pio.to_html(figure, include_plotlyjs='cdn')}
            try:
                body['image_base64'] = base64.b64encode(pio.to_image(figure, format='png')).decode('ascii')
            except Exception:
                pass
            send('pycharm-plotly-image', body)

    pio.renderers['ide'] = _Renderer()
    pio.renderers.default = 'ide'
