/*
 * Glide image-view target that tints the placeholder and each loaded drawable with a ColorMatrix
 * filter, wraps nearly square static images to the view's width, and starts the loaded drawable
 * looping. The loaded drawable is kept in gifDrawable. onStart and onStop start and stop it, and
 * setColorMatrix re-tints and reshows it. Before the first load, none of them touch any drawable.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ColorFilterImageTarget extends com.bumptech.glide.request.target.GlideDrawableImageViewTarget {
    private ColorMatrix colorMatrix;
    private com.bumptech.glide.load.resource.drawable.GlideDrawable gifDrawable;
    private int loopCount;

    public ColorFilterImageTarget(ImageView view, ColorMatrix matrix){
        super(view);
        // Private and only set here, so every call below loops forever.
        loopCount = com.bumptech.glide.load.resource.drawable.GlideDrawable.LOOP_FOREVER;
        colorMatrix = matrix;
    }

    /**
     * Puts the drawable straight on the ImageView, and both setResource and setColorMatrix show
     * drawables through here.
     */
    private void showDrawable(com.bumptech.glide.load.resource.drawable.GlideDrawable gifDrawable){
        view.setImageDrawable(gifDrawable);
    }

    @Override
    public final void onStart() {
        if (gifDrawable != null)
            gifDrawable.start();
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
    }

    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition){
        // Non-animated, nearly square drawables in a nearly square view are wrapped to the view's width
        if (!resource.isAnimated() && Math.abs(((float) view.getWidth() / view.getHeight()) - 1.0F) <= 0.05F && Math.abs(((float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight()) - 1.0F) <= 0.05F){
            // Example: a 100x104 view gives a ratio about 0.038 off 1, within 0.05, so a 64x64
            // image is wrapped; a 100x110 view, about 0.091 off, is not. A zero view height gives
            // an infinite or NaN ratio, which fails the test.
            resource = new com.bumptech.glide.request.target.SquaringDrawable(resource, view.getWidth());
        }

        if (resource != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            // mutate gives this drawable its own state, so the filter does not tint other
            // drawables that share its constant state.
            resource.mutate();
            resource.setColorFilter(filter);
        }

        super.onResourceReady(resource, transition);

        // Kept so onStart() and onStop() can start and stop it and setColorMatrix can filter
        // it again.
        gifDrawable = resource;
        resource.setLoopCount(loopCount);
        resource.start();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable drawable) {
        super.onLoadFailed(e, drawable);
    }
    @Override
    protected final void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable drawable){
        showDrawable(drawable);
    }

    @Override
    public final void onStop() {
        if (gifDrawable != null)
            gifDrawable.stop();
    }

    @Override
    public final void onLoadCleared(Drawable error) {
        super.onLoadCleared(error);
    }

    @Override
    public final void onLoadStarted(Drawable placeholder) {
        if (colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            placeholder.mutate();
            placeholder.setColorFilter(filter);
        }

        view.setImageDrawable(placeholder);
    }

    public final void setColorMatrix(ColorMatrix colorMatrix){
        this.colorMatrix = colorMatrix;
        // A null matrix is stored, so later loads and placeholders go untinted, but the filter
        // already on gifDrawable stays in place.
        if (gifDrawable != null && colorMatrix != null) {
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
            gifDrawable.mutate();
            gifDrawable.setColorFilter(filter);
            gifDrawable.setLoopCount(loopCount);
            showDrawable(gifDrawable);
        }
    }
}
