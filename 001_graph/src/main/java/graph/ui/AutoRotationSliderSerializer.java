/*
 * Converts AutoRotationSliderLabelModel and AutoRotationSliderParameter objects to and from XML
 * elements in one hard-coded namespace. When reading, handleDeserialization matches the DOM node's
 * local name against the two tags, parses its attributes with fallback defaults and stores the
 * built object as the event result. When writing, handleSerialization emits one element with the
 * same tag and attribute names and marks the event handled. Both directions must use identical
 * names, or written values are silently replaced by defaults when read back.
 */
package graph.ui;

import graph.io.graphml.input.DeserializationEvent;
import graph.io.graphml.input.DeserializationException;
import graph.io.graphml.input.DeserializationHandler;
import graph.io.graphml.output.SerializationEvent;
import graph.io.graphml.output.SerializationException;
import graph.io.graphml.output.SerializationHandler;
import graph.io.graphml.output.XmlWriter;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 *  Handles de/serialization of <code>AutoRotationSliderLabelModel</code> and
 *  <code>AutoRotationSliderParameter</code> objects using GraphML.
 */
public final class AutoRotationSliderSerializer implements SerializationHandler, DeserializationHandler {


    private static final String EDGE_LABEL_MODEL_TAG = "AutoRotationSliderEdgeLabelModel";

    private static final String PARAMETER_TAG = "AutoRotationSliderEdgeLabelModelParameter";


    public AutoRotationSliderSerializer() {
    }


    public void handleDeserialization( DeserializationEvent context ) throws DeserializationException {
        Node node = context.getXmlNode();

        // Only element nodes in the matching namespace are taken; for text nodes, other namespaces
        // or other local names this handler sets no result.
        if( node.getNodeType() == Node.ELEMENT_NODE &&
            "http://www.yworks.com/xml/graphml".equals( node.getNamespaceURI() ) ) {

            String localName = node.getLocalName();
            if( EDGE_LABEL_MODEL_TAG.equals( localName ) ) {
                NamedNodeMap nodeMap = node.getAttributes();

                // Each attribute keeps its default when it is absent or unparseable, so a value
                // like "abc" leaves anchorRatioX at 0.5 instead of failing the read; "NaN" or
                // "Infinity" do parse and pass through unchecked.
                double anchorRatioX = 0.5;
                Node anchorRatioXNode = nodeMap.getNamedItem( "anchorRatioX" );
                if( anchorRatioXNode != null ) {
                    try {
                        anchorRatioX = Double.parseDouble( anchorRatioXNode.getNodeValue() );
                    } catch( NumberFormatException nfe ) {
                    }
                }

                double anchorRatioY = 0.5;
                Node anchorRatioYNode = nodeMap.getNamedItem( "anchorRatioY" );
                if( anchorRatioYNode != null ) {
                    try {
                        anchorRatioY = Double.parseDouble( anchorRatioYNode.getNodeValue() );
                    } catch( NumberFormatException nfe ) {
                    }
                }

                double angle = 0d;
                Node angleNode = nodeMap.getNamedItem( "angle" );
                if( angleNode != null ) {
                    try {
                        angle = Double.parseDouble( angleNode.getNodeValue() );
                    } catch( NumberFormatException nfe ) {
                    }
                }

                // Density defaults to 1 rather than 0, unlike angle and distance.
                double density = 1d;
                Node densityNode = nodeMap.getNamedItem( "density" );
                if( densityNode != null ) {
                    try {
                        density = Double.parseDouble( densityNode.getNodeValue() );
                    } catch( NumberFormatException nfe ) {
                    }
                }

                double distance = 0d;
                Node distanceNode = nodeMap.getNamedItem( "distance" );
                if( distanceNode != null ) {
                    try {
                        distance = Double.parseDouble( distanceNode.getNodeValue() );
                    } catch( NumberFormatException nfe ) {
                    }
                }

                // The model is always built, even from an element with no attributes, giving
                // anchor ratios 0.5, angle 0, density 1 and distance 0.
                AutoRotationSliderLabelModel model = new AutoRotationSliderLabelModel();
                model.setAnchorRatioX( anchorRatioX );
                model.setAnchorRatioY( anchorRatioY );
                model.setAngle( angle );
                model.setDensity( density );
                model.setDistance( distance );

                context.setResult( model );

            } 
            else if( PARAMETER_TAG.equals( localName ) ) {
				NamedNodeMap nodeMap = node.getAttributes();

				// Ratio defaults to 0.5 when missing or malformed.
				double ratio = 0.5;
				Node ratioNode = nodeMap.getNamedItem( "ratio" );
				if( ratioNode != null ) {
					try {
						ratio = Double.parseDouble( ratioNode.getNodeValue() );
					} catch( NumberFormatException nfe ) {
					}
				}

				// Segment falls back to -1 when absent or not an integer; "2.0" fails
				// Integer.parseInt and also yields -1.
				int segment = -1;
				Node segmentNode = nodeMap.getNamedItem( "segment" );
				if( segmentNode != null ) {
					try {
						segment = Integer.parseInt( segmentNode.getNodeValue() );
					} catch( NumberFormatException nfe ) {
					}
				}

				AutoRotationSliderParameter parameter = new AutoRotationSliderParameter( ratio, segment );

				context.setResult( parameter );
			}
        }
    }


    public void handleSerialization( SerializationEvent context ) throws SerializationException {
        Object value = context.getItem();

        // The model type is tested before the parameter type; any other item gets no output and
        // setHandled is not called.
        if( value instanceof AutoRotationSliderLabelModel ) {
            AutoRotationSliderLabelModel model = (AutoRotationSliderLabelModel) value;

            XmlWriter writer = context.getWriter();
            writer.writeStartElement( EDGE_LABEL_MODEL_TAG, "http://www.yworks.com/xml/graphml" );

            // write attributes
            writer.writeAttribute( "anchorRatioX", model.getAnchorRatioX() );
            // These attribute names must match the ones looked up in handleDeserialization.
            writer.writeAttribute( "anchorRatioY", model.getAnchorRatioY() );
            writer.writeAttribute( "angle", model.getAngle() );
            writer.writeAttribute( "density", model.getDensity() );
            writer.writeAttribute( "distance", model.getDistance() );

            writer.writeEndElement();
            // The event is marked handled only after the element is closed.
            context.setHandled( true );

        }
        else if( value instanceof AutoRotationSliderParameter ) {
            AutoRotationSliderParameter parameter = (AutoRotationSliderParameter) value;

			XmlWriter writer = context.getWriter();
			writer.writeStartElement( PARAMETER_TAG, "http://www.yworks.com/xml/graphml" );

			// write attributes
			writer.writeAttribute( "ratio", parameter.getRatio() );
			// Segment is read back with Integer.parseInt, so it has to be written in integer form.
			writer.writeAttribute( "segment", parameter.getSegment() );

			writer.writeEndElement();
			context.setHandled( true );
        }
    }
}
