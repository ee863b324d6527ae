/*
 * Tests AutoRotationSliderSerializer: writing the label model and its parameter as GraphML through
 * an XmlWriter, reading them back from a namespace-aware DOM, and falling back to defaults for
 * missing or unparsable attributes.
 */
package graph.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import graph.io.graphml.input.DeserializationEvent;
import graph.io.graphml.output.SerializationEvent;
import graph.io.graphml.output.XmlWriter;

/** G8: GraphML write and read of the auto rotation slider label model. */
class GraphMlJobTest {

    /**
     * The only handler in the list, so every serialize and deserialize call consults just this
     * serializer.
     */
    private final List handlers = Collections.singletonList(new AutoRotationSliderSerializer());

    /**
     * Parses namespace-aware, since elements outside the serializer's namespace are not handled,
     * and passes the root element to the handlers; the result is null when none takes it.
     */
    private Object read(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Element e = f.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
        return DeserializationEvent.deserialize(e, handlers);
    }

    @Test
    void modelAndParameterSurviveARoundTrip() throws Exception {
        AutoRotationSliderLabelModel model = new AutoRotationSliderLabelModel();
        model.setAnchorRatioX(0.2);
        model.setAnchorRatioY(0.8);
        model.setAngle(1.5);
        model.setDensity(2);
        model.setDistance(7);
        XmlWriter w = new XmlWriter();
        // serialize returns true when a handler wrote the item, and every model property set above
        // comes back equal.
        assertTrue(SerializationEvent.serialize(model, w, handlers));
        AutoRotationSliderLabelModel back = (AutoRotationSliderLabelModel) read(w.getText());
        assertEquals(0.2, back.getAnchorRatioX());
        assertEquals(0.8, back.getAnchorRatioY());
        assertEquals(1.5, back.getAngle());
        assertEquals(2, back.getDensity());
        assertEquals(7, back.getDistance());

        XmlWriter w2 = new XmlWriter();
        SerializationEvent.serialize(new AutoRotationSliderParameter(0.3, 2), w2, handlers);
        assertEquals(new AutoRotationSliderParameter(0.3, 2), read(w2.getText()));
        assertFalse(SerializationEvent.serialize("other", new XmlWriter(), handlers), "other items are left to other handlers");
    }

    @Test
    void badOrMissingAttributesFallBackToDefaults() throws Exception {
        XmlWriter w = new XmlWriter();
        SerializationEvent.serialize(new AutoRotationSliderLabelModel(), w, handlers);
        String written = w.getText();
        // Cuts the whole xmlns attribute, quotes included, from the written text: from xmlns= to
        // the quote that closes its value, searched from just after the opening quote, so the
        // hand-written elements below use the serializer's own namespace.
        String ns = written.substring(written.indexOf("xmlns="), written.indexOf('"', written.indexOf("xmlns=") + 7) + 1);
        // An unparsable angle falls back to 0, while NaN is a valid double and is kept; the
        // missing anchor ratio takes its default 0.5.
        AutoRotationSliderLabelModel m = (AutoRotationSliderLabelModel) read("<AutoRotationSliderEdgeLabelModel " + ns + " angle=\"x\" density=\"NaN\"/>");
        assertEquals(0, m.getAngle());
        assertTrue(Double.isNaN(m.getDensity()));
        assertEquals(0.5, m.getAnchorRatioX());
        // The parameter read back equals one built from (0.5, -1) even though a segment attribute
        // is present.
        AutoRotationSliderParameter p = (AutoRotationSliderParameter) read("<AutoRotationSliderEdgeLabelModelParameter " + ns + " segment=\"1.0\"/>");
        assertEquals(new AutoRotationSliderParameter(0.5, -1), p);
        assertNull(read("<AutoRotationSliderEdgeLabelModel/>"), "elements of another namespace are not handled");
    }
}
