/*
 * Holds a label's text and style and computes its box: the owning item's label center plus a fixed
 * offset, sized by the font's metrics. Text changes are reported to the owner together with the
 * old text. The owner reads the model parameter to place the label, while placement is only
 * stored.
 */
package graph.ui;

import graph.geom.OrientedBox;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * A text label of a node or an edge. Its box is placed by the owner: centered on a node, at the
 * middle of an edge's path, unless a model parameter moved it.
 */
public class GraphLabel {

    static final Font DEFAULT_FONT = new Font("Dialog", Font.PLAIN, 12);

    private String text;
    private boolean selected;
    private boolean visible = true;
    private Font font = DEFAULT_FONT;
    private Color textColor = Color.black;
    /**
     * Set by GraphItem.addLabel and cleared by removeLabel; without an owner the label centers on
     * (0,0) and its changes notify no one.
     */
    GraphItem owner;
    private Object modelParameter;
    private Object placement;
    private double offsetX;
    private double offsetY;

    public GraphLabel() {
        this("");
    }

    public GraphLabel(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        String old = this.text;
        this.text = text;
        // The old text is passed along so the owner can report both values; setting the same text
        // again still notifies.
        if (owner != null) {
            owner.labelTextChanged(this, old);
        }
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color color) {
        this.textColor = color;
    }

    /** The item this label belongs to. */
    public GraphItem getGraphItem() {
        return owner;
    }

    public EdgeRealizer getRealizer() {
        return (EdgeRealizer) owner;
    }

    public Object getModelParameter() {
        return modelParameter;
    }

    /** Sets where the label sits; a LabelParameter moves the box by its ratio along the path. */
    public void setModelParameter(Object parameter) {
        this.modelParameter = parameter;
    }

    public Object getPlacement() {
        return placement;
    }

    public void setPlacement(Object placement) {
        this.placement = placement;
    }

    public void setOffset(double dx, double dy) {
        offsetX = dx;
        offsetY = dy;
    }

    public double getWidth() {
        // A null text measures as empty; the 4 adds 2 of padding on each side.
        return metrics().stringWidth(text == null ? "" : text) + 4;
    }

    public double getHeight() {
        return metrics().getHeight() + 2;
    }

    private FontMetrics metrics() {
        // Measuring on a 1 by 1 off-screen image gives metrics without any visible component; a
        // new image is made on every call.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
        try {
            return g.getFontMetrics(font);
        } finally {
            g.dispose();
        }
    }

    /** The box of the label in world coordinates (upright). */
    public OrientedBox getBox() {
        double w = getWidth(), h = getHeight();
        double cx = 0, cy = 0;
        if (owner != null) {
            java.awt.geom.Point2D c = owner.getLabelCenter(this);
            cx = c.getX();
            cy = c.getY();
        }
        // The offset shifts the box after the owner has placed it.
        cx += offsetX;
        cy += offsetY;
        // The anchor is the bottom-left corner: center (50,50) with size 40 by 18 gives anchor
        // (30,59).
        return new OrientedBox(cx - w / 2, cy + h / 2, w, h);
    }

    public boolean contains(double x, double y) {
        // A hidden label is never hit, and the point must lie inside the box with no tolerance.
        return visible && OrientedBox.contains(getBox(), new graph.geom.Point(x, y), 0);
    }

    public void paint(Graphics2D g) {
        if (!visible || text == null || text.length() == 0) {
            return;
        }
        OrientedBox box = getBox();
        Font oldFont = g.getFont();
        Color oldColor = g.getColor();
        g.setFont(font);
        if (selected) {
            // Selected labels get their whole box filled as a highlight behind the text.
            g.setColor(new Color(255, 220, 120));
            g.fill(box.getBounds());
        }
        g.setColor(textColor);
        FontMetrics fm = g.getFontMetrics();
        // The baseline sits 1 plus the descent above the bottom anchor, and the text starts 2 in,
        // matching the padding in getWidth and getHeight.
        g.drawString(text, (float) (box.getAnchorX() + 2), (float) (box.getAnchorY() - 1 - fm.getDescent()));
        // Font and color are restored so the caller's settings survive.
        g.setFont(oldFont);
        g.setColor(oldColor);
    }

    public String toString() {
        return text;
    }
}
