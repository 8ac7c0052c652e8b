/*
 * Draws the image as a circle whose diameter is the view's shorter side, anchored at the top-left
 * corner, by painting the circle with a BitmapShader over the image's bitmap. onDraw gets the
 * bitmap through drawableToBitmap and keeps the shader in fields until the bitmap changes.
 * Drawables that yield no bitmap fall back to ImageView's normal drawing.
 */
package com.jalleren.eduapp.view.ui.circleimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewPlus extends ImageView {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Bitmap bitmap;
    private Matrix matrix = new Matrix();

    private BitmapShader shader;

    public ImageViewPlus(Context context) {
        super(context);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        Bitmap bmp = drawableToBitmap(drawable);

        if (bmp != null) {
            // For a 200x300 view, the circle has diameter 200 and centre (100, 100).
            int smallWidth = Math.min(getWidth(), getHeight());
            float w = smallWidth;
            float h = smallWidth;
            // 图片变化时重新创建shader
            if (shader == null || !bmp.equals(bitmap)) {
                bitmap = bmp;
                shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            }
            if (shader != null) {
                // Each axis is scaled separately to fill the square, so a non-square image is
                // stretched: a 400x200 bitmap in a 200-pixel circle is scaled by 0.5 and 1.0.
                matrix.setScale(w / bmp.getWidth(), h / bmp.getHeight());
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            canvas.drawCircle(smallWidth / 2f, smallWidth / 2f, smallWidth / 2f, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Only BitmapDrawable and ColorDrawable produce a bitmap; any other type, or a null drawable,
     * returns null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof ColorDrawable) {
            // ColorDrawable is rendered as a solid bitmap of its bounds. Empty bounds yield no
            // bitmap, since createBitmap throws for a width or height of 0.
            Rect rect = drawable.getBounds();
            int w = rect.right - rect.left;
            int h = rect.bottom - rect.top;
            if (w <= 0 || h <= 0) {
                return null;
            }
            int color = ((ColorDrawable) drawable).getColor();
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawARGB(Color.alpha(color), Color.red(color),
                    Color.green(color), Color.blue(color));
        }
        return bitmap;
    }

}
