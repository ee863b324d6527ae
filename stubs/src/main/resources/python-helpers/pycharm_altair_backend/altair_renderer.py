# Stand-in for the Python plug-in's altair renderer (host, not rebuilt): chart.show() sends the chart as HTML.
from display_sender import send


def register():
    import altair as alt

    def render(spec, **kwargs):
        chart = alt.Chart.from_dict(spec)
        send('pycharm-altair-image', {'html_string': chart.to_html()})
        return {}

    alt.renderers.register('ide', render)
    alt.renderers.enable('ide')
