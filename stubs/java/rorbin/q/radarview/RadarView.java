// Stand-in for rorbin RadarView: keeps its polygons and draws them simply on a round web (scale 0-100), or the empty hint.
package rorbin.q.radarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    private final List<RadarData> radarData = new ArrayList<>();
    private List<String> vertexText = new ArrayList<>();
    private List<Integer> layerColor = new ArrayList<>();
    private String emptyHint = "no data";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int webMode;
    private boolean rotationEnable = true;

    public RadarView(Context context) {
        super(context);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyHint(String hint) {
        emptyHint = hint;
        invalidate();
    }

    public void setLayerColor(List<Integer> colors) {
        layerColor = colors;
        invalidate();
    }

    /**
     * The mode is kept but never read: onDraw always draws one circle, while the library draws a
     * polygon or circle web by this mode.
     */
    public void setWebMode(int mode) { webMode = mode; }

    /**
     * Kept but unused: no touches are handled, so the view never rotates as the library's can.
     */
    public void setRotationEnable(boolean enable) { rotationEnable = enable; }

    public void setVertexText(List<String> text) {
        vertexText = text;
        invalidate();
    }

    public void setVertexTextSize(float size) { textPaint.setTextSize(size); }

    public void setVertexTextColor(int color) { textPaint.setColor(color); }

    public void addData(RadarData data) {
        radarData.add(data);
        invalidate();
    }

    public void clearRadarData() {
        radarData.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * 0.7f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        // Only the first colour is used, for one outline, while the library gives each web layer
        // its own colour.
        paint.setColor(layerColor.isEmpty() ? 0xFFCCCCCC : layerColor.get(0));
        canvas.drawCircle(cx, cy, r, paint);
        if (radarData.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(emptyHint, cx, cy, textPaint);
            return;
        }
        for (RadarData d : radarData) {
            List<Float> v = d.getValue();
            Path path = new Path();
            for (int i = 0; i < v.size(); i++) {
                double a = 2 * Math.PI * i / v.size() - Math.PI / 2;
                float len = r * Math.max(0f, Math.min(v.get(i), 100f)) / 100f;
                float x = cx + (float) Math.cos(a) * len, y = cy + (float) Math.sin(a) * len;
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close();
            paint.setColor(d.getColor());
            paint.setStrokeWidth(d.getLineWidth());
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setAlpha(d.getTransparency());
            canvas.drawPath(path, paint);
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < vertexText.size(); i++) {
            double a = 2 * Math.PI * i / vertexText.size() - Math.PI / 2;
            canvas.drawText(vertexText.get(i), cx + (float) Math.cos(a) * r * 1.2f, cy + (float) Math.sin(a) * r * 1.2f, textPaint);
        }
    }
}
