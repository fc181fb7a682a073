/*
 * Anchor for a widget's width or height, typed by whether the widget is horizontal.
 */
package app.core;

class DimensionAnchor extends Anchor {
    public int measuredValue;

    public DimensionAnchor(Widget widget) {
        super(widget);
        if (widget instanceof HorizontalWidget) {
            this.type = AnchorType.HORIZONTAL_DIMENSION;
        } else {
            this.type = AnchorType.VERTICAL_DIMENSION;
        }
    }

    @Override
    public void setResolvedValue(int value) {
        // Only the first resolution counts; later values are ignored, so dependents are updated
        // once.
        if (!this.resolved) {
            this.resolved = true;
            this.value = value;
            for (Dependent dependent : this.dependents) {
                dependent.update(dependent);
            }
        }
    }
}
