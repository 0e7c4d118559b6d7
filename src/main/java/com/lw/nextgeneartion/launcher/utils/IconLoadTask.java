/*
 * Renders a launcher icon off the main thread: it builds a view layout, draws it into a
 * rounded-corner bitmap and hands the result back to the UI. doInBackground takes the icon key,
 * loadBitmap builds the layout through LayoutFactory and renderLayout rasterises it. On the main
 * thread, onPostExecute stores the bitmap in the shared BitmapCache under that key, then shows it
 * in the image view or refreshes the adapter.
 */
package com.lw.nextgeneartion.launcher.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lw.nextgeneartion.launcher.background.LayoutFactory;

public class IconLoadTask extends AsyncTask<String, Void, Bitmap> {
    private Context context;
    private RecyclerView.Adapter adapter;
    private int width;
    private int height;
    private String packageKey;
    private int sampleSize = 0;
    private ImageView imageView;
    private Activity activity;
    private BitmapCache themeRegistry;
    private String iconKey;
    /**
     * Set only by a successful render in loadBitmap. It stays null when rendering throws, and that
     * value is what doInBackground returns.
     */
    private Bitmap cachedBitmap = null;

    public IconLoadTask(RecyclerView.Adapter adapter, int maxWidth, int maxHeight, Context context, Activity activity, String packageKey) {
        this.adapter = adapter;
        this.themeRegistry = BitmapCache.getInstance();
        this.width = maxWidth;
        this.height = maxHeight;
        this.context = context;
        this.activity = activity;
        this.packageKey = packageKey;
    }

    private Bitmap renderLayout(RelativeLayout layout, int maxWidth, int maxHeight) {
        Bitmap bitmap = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        // The layout is measured and laid out at exactly the bitmap size so that its drawing cache
        // matches the rectangle used as source and destination below.
        layout.setDrawingCacheEnabled(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(),
                View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(canvas.getHeight(),
                        View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Rect rect = new Rect(0, 0, maxWidth, maxHeight);
        final RectF rectFloat = new RectF(rect);
        // Integer division happens before the float conversion, so a 200-pixel-wide icon gets a
        // radius of 200 / 14 = 14, not 14.28.
        final float roundLayoutRadius = maxWidth / 14;


        paint.setAntiAlias(true);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectFloat, roundLayoutRadius, roundLayoutRadius, paint);

        // With SRC_IN the layout's pixels are kept only where the rounded rectangle was just
        // drawn, which clips the rendered layout to rounded corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(layout.getDrawingCache(), rect, rect, paint);


        // The same paint, still in SRC_IN mode, then draws a 4-pixel outline in white (-1 is
        // 0xFFFFFFFF) along the rounded edge.
        paint.setColor(-1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRoundRect(rectFloat, roundLayoutRadius, roundLayoutRadius, paint);
        return bitmap;
    }

    private Bitmap loadBitmap(String name) {
        // A cache hit skips rendering, and the method then returns whatever cachedBitmap already
        // holds.
        if (themeRegistry.getBitmap(name) == null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = sampleSize;
            try {
                // The layout type is the first underscore-separated token of the key, so a key
                // like "3_x" selects type 3. A non-numeric token throws NumberFormatException,
                // which the empty catch absorbs, leaving the result unchanged.
                RelativeLayout mainLayout = LayoutFactory.createLayout(Integer.parseInt(name.split("_")[0]), context, width, height, packageKey, activity, -1);

                mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                mainLayout.setBackgroundColor(Color.TRANSPARENT);

                Bitmap bitmap = renderLayout(mainLayout, width, height);
                cachedBitmap = bitmap;
            } catch (Exception e) {

            }
        }
        return cachedBitmap;
    }

    @Override
    protected Bitmap doInBackground(String... strings) {
        // The key is kept in a field because onPostExecute needs it to store the bitmap in the
        // cache.
        iconKey = strings[0];
        return loadBitmap(iconKey);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null result changes nothing, so a failed render leaves the cache, the view and the
        // adapter untouched.
        if (bitmap != null) {
            this.themeRegistry.putBitmap(this.iconKey, bitmap);
            if (this.imageView != null) {
                this.imageView.setImageBitmap(bitmap);
            } else if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
