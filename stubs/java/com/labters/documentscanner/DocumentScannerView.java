package com.labters.documentscanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Stand-in for the document scanner's crop view: shows the bitmap given to setImage, fitted to
 * the view, with four crop corners over it that the user can drag. getCroppedImage returns the
 * part of the image inside the corners, straightened to a rectangle; the corners start at the
 * image's edges, so until one is moved it returns the whole image.
 */
public class DocumentScannerView extends FrameLayout {
    private Bitmap image;
    /** Corners in image pixels: top left, top right, bottom right, bottom left, as x, y pairs. */
    private final float[] corners = new float[8];
    private final Matrix imageToView = new Matrix();
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private int draggedCorner = -1;

    public DocumentScannerView(Context context) {
        this(context, null);
    }

    public DocumentScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        cornerRadius = 12 * getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.rgb(33, 150, 243));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(cornerRadius / 4);
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows bitmap and puts the corners back at its edges. */
    public void setImage(Bitmap bitmap) {
        image = bitmap;
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] edges = {0, 0, w, 0, w, h, 0, h};
        System.arraycopy(edges, 0, corners, 0, 8);
        invalidate();
    }

    /**
     * The image inside the corners as a new mutable ARGB_8888 bitmap, or null when no image is
     * shown. A corner quadrilateral that is not a rectangle is warped to one.
     */
    public Bitmap getCroppedImage() {
        if (image == null) {
            return null;
        }
        float width = Math.max(distance(0, 1), distance(3, 2));
        float height = Math.max(distance(0, 3), distance(1, 2));
        int outWidth = Math.max(1, Math.round(width));
        int outHeight = Math.max(1, Math.round(height));
        float[] target = {0, 0, outWidth, 0, outWidth, outHeight, 0, outHeight};
        Matrix warp = new Matrix();
        if (!warp.setPolyToPoly(corners, 0, target, 0, 4)) {
            // Three corners on one line: no warp exists, so the rectangle around the corners is taken.
            RectF bounds = new RectF(corners[0], corners[1], corners[0], corners[1]);
            for (int i = 1; i < 4; i++) {
                bounds.union(corners[2 * i], corners[2 * i + 1]);
            }
            warp.setRectToRect(bounds, new RectF(0, 0, outWidth, outHeight), Matrix.ScaleToFit.FILL);
        }
        Bitmap cropped = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        new Canvas(cropped).drawBitmap(image, warp, imagePaint);
        return cropped;
    }

    private float distance(int a, int b) {
        return (float) Math.hypot(corners[2 * a] - corners[2 * b], corners[2 * a + 1] - corners[2 * b + 1]);
    }

    /** Fits the image inside the view, centred, keeping a margin for the corner handles. */
    private void updateImageToView() {
        float availableWidth = getWidth() - 2 * cornerRadius;
        float availableHeight = getHeight() - 2 * cornerRadius;
        float scale = Math.min(availableWidth / image.getWidth(), availableHeight / image.getHeight());
        imageToView.setScale(scale, scale);
        imageToView.postTranslate((getWidth() - image.getWidth() * scale) / 2,
                (getHeight() - image.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (image == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateImageToView();
        canvas.drawBitmap(image, imageToView, imagePaint);
        float[] points = corners.clone();
        imageToView.mapPoints(points);
        Path outline = new Path();
        outline.moveTo(points[0], points[1]);
        for (int i = 1; i < 4; i++) {
            outline.lineTo(points[2 * i], points[2 * i + 1]);
        }
        outline.close();
        canvas.drawPath(outline, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(points[2 * i], points[2 * i + 1], cornerRadius, cornerPaint);
            canvas.drawCircle(points[2 * i], points[2 * i + 1], cornerRadius, linePaint);
        }
    }

    /** A touch near a corner picks it up; moving drags it, kept inside the image. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (image == null) {
            return super.onTouchEvent(event);
        }
        updateImageToView();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] points = corners.clone();
                imageToView.mapPoints(points);
                draggedCorner = -1;
                float nearest = 2 * cornerRadius;
                for (int i = 0; i < 4; i++) {
                    float d = (float) Math.hypot(event.getX() - points[2 * i], event.getY() - points[2 * i + 1]);
                    if (d <= nearest) {
                        nearest = d;
                        draggedCorner = i;
                    }
                }
                if (draggedCorner < 0) {
                    return super.onTouchEvent(event);
                }
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggedCorner < 0) {
                    return super.onTouchEvent(event);
                }
                Matrix viewToImage = new Matrix();
                imageToView.invert(viewToImage);
                float[] touch = {event.getX(), event.getY()};
                viewToImage.mapPoints(touch);
                corners[2 * draggedCorner] = Math.max(0, Math.min(image.getWidth(), touch[0]));
                corners[2 * draggedCorner + 1] = Math.max(0, Math.min(image.getHeight(), touch[1]));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = draggedCorner >= 0;
                draggedCorner = -1;
                return wasDragging || super.onTouchEvent(event);
            default:
                return draggedCorner >= 0 || super.onTouchEvent(event);
        }
    }
}
