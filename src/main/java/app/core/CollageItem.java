/*
 * Renders a text item by caching an alpha-only bitmap of its shape and drawing that bitmap through
 * its TextPaint. Setters that change the shape (text, typeface and size) drop the cache so that
 * getBitmap rebuilds it. Colour, alpha and shader only change the paint and keep the cache.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.ralviria.foldergallery.edit.photo.make.custom.text.CollageView;

/**
 * A text on the collage. Its bitmap is the text's shape as an alpha mask, drawn with the item's TextPaint, so the
 * colour, opacity and texture of the paint fill the letters (the editor's save draws it the same way).
 */
public class CollageItem extends BaseItem {

    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Bitmap mask;

    public CollageItem(CollageView collageView) {
        // The default size is 32 scaled pixels, converted with the display's scaledDensity.
        textPaint.setTextSize(32 * collageView.getResources().getDisplayMetrics().scaledDensity);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        mask = null;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /** Keeps the item's opacity. */
    public void setTextColor(int color) {
        // Paint.setColor replaces the alpha with the colour's own, so the old alpha is saved and
        // put back.
        int alpha = textPaint.getAlpha();
        textPaint.setColor(color);
        textPaint.setAlpha(alpha);
    }

    public void setTextAlpha(int alpha) {
        textPaint.setAlpha(alpha);
    }

    public void setTextShader(Shader shader) {
        textPaint.setShader(shader);
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        mask = null;
    }

    public void setTextSize(int sizePx) {
        textPaint.setTextSize(sizePx);
        mask = null;
    }

    @Override
    public Bitmap getBitmap() {
        if (mask == null) {
            // A copy is drawn in opaque black with no shader, so the mask holds only the coverage
            // of the letters.
            TextPaint shape = new TextPaint(textPaint);
            shape.setShader(null);
            shape.setColor(Color.BLACK);
            // The bitmap is at least 1 pixel wide and high because createBitmap rejects a zero
            // size, as empty text would give.
            int width = (int) Math.ceil(Math.max(1, Layout.getDesiredWidth(text, shape)));
            StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), shape, width).build();
            mask = Bitmap.createBitmap(width, Math.max(1, layout.getHeight()), Bitmap.Config.ALPHA_8);
            layout.draw(new Canvas(mask));
        }
        return mask;
    }

    @Override
    public void draw(Canvas canvas) {
        // When drawn, an ALPHA_8 bitmap is coloured by the paint's colour or shader.
        canvas.drawBitmap(getBitmap(), getMatrix(), textPaint);
    }
}
