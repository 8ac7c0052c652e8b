// Stand-in for MPAndroidChart's Legend.
package com.github.mikephil.charting.components;

/**
 * Only stores its settings; this stub draws no legend.
 */
public class Legend extends ComponentBase {
    public enum LegendPosition { BELOW_CHART_CENTER, ABOVE_CHART_LEFT }

    public enum LegendForm { LINE }

    public enum LegendVerticalAlignment { TOP }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
    private LegendForm form;
    private LegendVerticalAlignment verticalAlignment;
    private LegendHorizontalAlignment horizontalAlignment;
    private LegendOrientation orientation;
    private float formSize = 8f, formToTextSpace = 5f;
    private boolean wordWrap, drawInside;

    public void setPosition(LegendPosition p) { position = p; }

    public LegendPosition getPosition() { return position; }

    public void setForm(LegendForm f) { form = f; }

    public void setFormSize(float s) { formSize = s; }

    public void setFormToTextSpace(float s) { formToTextSpace = s; }

    public void setWordWrapEnabled(boolean b) { wordWrap = b; }

    public void setDrawInside(boolean b) { drawInside = b; }

    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }

    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }

    public void setOrientation(LegendOrientation o) { orientation = o; }
}
