package com.mivorio.dev660614.app710166;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterImageTarget extends com.bumptech.glide.f.b.c {
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.a.b gifDrawable;
    private int loopCount;

    public ColorFilterImageTarget(ImageView view, ColorMatrix matrix){
        super(view);
        // Private and only set here, so every call below passes -1.
        loopCount = -1;
        colorMatrix = matrix;
    }

    private void showDrawable(com.bumptech.glide.load.resource.a.b gifDrawable){
        ImageView view = (ImageView) h;
        view.setImageDrawable(gifDrawable);
    }

    @Override
    public final void a() {
        if (gifDrawable != null)
            gifDrawable.start();
    }

    @Override
    public void a(Drawable drawable) {
        super.a(drawable);
    }

    /**
     * A zero width or height makes the ratio infinite or NaN, so no wrapping happens. Both ratios
     * must lie within 0.95 to 1.05: 100x104 gives 0.96 and qualifies, 100x110 gives 0.91 and does
     * not.
     */
    public void a(com.bumptech.glide.load.resource.a.b resource,
            com.bumptech.glide.f.a.c<? super com.bumptech.glide.load.resource.a.b> transition){
        // Non-animated, nearly square drawables in a nearly square view are wrapped to the view's width
        if (!resource.a() && Math.abs(((float) ((ImageView) h).getWidth() / ((ImageView) h).getHeight()) - 1.0F) <= 0.05F && Math.abs(((float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight()) - 1.0F) <= 0.05F){
            resource = new com.bumptech.glide.f.b.h(resource, ((ImageView) h).getWidth());
        }

        if (resource != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // Mutated first so the filter stays on this drawable and does not reach others that
            // share its state.
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.a(resource, transition);

        // Kept so the no-argument a() and b() can start and stop it and setColorMatrix can filter
        // it again.
        gifDrawable = resource;
        resource.a(loopCount);
        resource.start();
    }

    @Override
    public void a(Exception e, Drawable drawable) {
        super.a(e, drawable);
    }
    @Override
    protected final void a(Object drawable){
        // Any other type throws ClassCastException.
        showDrawable((com.bumptech.glide.load.resource.a.b)drawable);
    }

    @Override
    public void a(Object o, com.bumptech.glide.f.a.c transition) {
        a((com.bumptech.glide.load.resource.a.b)o, transition);
    }
    @Override
    public final void b() {
        if (gifDrawable != null)
            gifDrawable.stop();
    }

    @Override
    public final void b(Drawable error) {
        super.b(error);
    }

    @Override
    public final void c(Drawable placeholder) {
        // The placeholder gets the same filter as loaded images so both look alike.
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        ImageView view = (ImageView) h;
        view.setImageDrawable(placeholder);
    }

    /**
     * A null matrix leaves the current filter on the drawable and only stops filtering of later
     * loads.
     */
    public final void setColorMatrix(ColorMatrix colorMatrix){
        this.colorMatrix = colorMatrix;
        if (gifDrawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            gifDrawable.mutate();
            gifDrawable.setColorFilter(filter);
            gifDrawable.a(loopCount);
            showDrawable(gifDrawable);
        }
    }
}
