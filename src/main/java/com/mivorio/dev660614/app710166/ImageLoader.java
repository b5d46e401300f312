package com.mivorio.dev660614.app710166;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageLoader {
    protected interface Cache{
        void put(String key, Bitmap bitmap);
        Bitmap get(String key);
        boolean contains(String key);
    }
    protected static final class MemoryCache implements Cache {
        /**
         * Values are soft references, so the collector may clear a bitmap while its key stays;
         * contains can be true while get returns null.
         */
        private final HashMap<String, SoftReference<Bitmap>> entries;

        public MemoryCache(){
            entries = new HashMap<>();
        }

        @Override
        public final synchronized Bitmap get(String key) {
            return entries.get(key).get();
        }

        @Override
        public final synchronized void put(String key, Bitmap bitmap) {
            entries.put(key, new SoftReference<>(bitmap));
        }

        @Override
        public final synchronized boolean contains(String key) {
            return entries.containsKey(key);
        }
    }

    public interface Callback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    final class PendingRequest {
        final String path;
        final Callback callback;

        public PendingRequest(String path, Callback callback) {
            this.path = path;
            this.callback = callback;
        }
    }
    final class LoaderTask implements Runnable {
        @Override
        public final void run() {
            synchronized (this) {
                // Drains the queue until it is empty, after which the thread ends and load starts
                // a new one. The empty queue is seen and loaderRunning cleared under the queue's
                // lock, so a request that load adds after that starts the new thread.
                while (true) {
                    final PendingRequest request;
                    synchronized (pending) {
                        if (pending.isEmpty()) {
                            loaderRunning = false;
                            break;
                        }
                        request = pending.remove(0);
                    }
                    if (request == null) break;

                    // Both checks are needed: a key whose bitmap was cleared is decoded again
                    // instead of being answered from the cache.
                    if (cache.contains(request.path) && cache.get(request.path) != null) {
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                // Check to see if the callback is valid
                                if (request.callback != null) {
                                    // Pass the image back to the caller
                                    final Bitmap bitmap = cache.get(request.path);
                                    // Read again on the handler thread because the bitmap may have
                                    // been cleared since the check; then the callback is not
                                    // called.
                                    if (bitmap != null) {
                                        request.callback.onBitmapLoaded(new BitmapDrawable(bitmap));
                                    }
                                }
                            }
                        });
                        continue;
                    }

                    Context context = null;
                    if (contextRef != null)
                        context = contextRef.get();
                    // Once the context is gone, requests are dropped without a callback while the
                    // queue keeps draining.
                    if (context == null)
                        continue;

                    // Paths are asset paths; a missing or unreadable asset drops the request
                    // silently with no callback.
                    try {
                        InputStream stream = context.getResources().getAssets().open(request.path);
                        try {
                            final Bitmap bitmap = BitmapSampler.decodeSampled(stream);
                            // A failed decode caches nothing and sends no callback.
                            if (bitmap != null){
                                cache.put(request.path, bitmap);
                                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                                handler.post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        // Check to see if the callback is valid
                                        if (request.callback != null) {
                                            // Pass the image back to the caller
                                            request.callback.onBitmapLoaded(drawable);
                                        }
                                    }
                                });
                            }
                        } finally {
                            // Runs even when decoding throws.
                            stream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    private static final String TAG = ImageLoader.class.getName();
    /**
     * Bound to the looper of the thread that calls create, so callbacks run on that thread, and
     * that thread needs a looper.
     */
    private final Handler handler = new Handler();
    final Cache cache;
    private final ArrayList<PendingRequest> pending;
    private final LoaderTask loaderTask = new LoaderTask();
    private WeakReference<Context> contextRef = null;
    /**
     * A thread can start only once, so load replaces it once the loader has found the queue empty.
     */
    private Thread loaderThread = new Thread(loaderTask);
    /**
     * Set by load when it starts a loader thread and cleared by the loader once the queue is
     * empty; both under the queue's lock.
     */
    private boolean loaderRunning = false;

    private ImageLoader(Cache c, Context context){
        cache = c;
        pending = new ArrayList<>();
        contextRef = new WeakReference<>(context);
    }

    public static ImageLoader create(Context context){
        return new ImageLoader(new MemoryCache(), context);
    }

    /**
     * On a cache hit the drawable is returned directly and the callback is not called; otherwise
     * the request is queued, null is returned, and the result arrives later through the callback.
     */
    public final BitmapDrawable load(String path, Callback callback) {
        // if the path is in the cache, return it immediately
        if (cache.contains(path)){
            Bitmap bitmap = cache.get(path);
            if (bitmap != null)
                return new BitmapDrawable(bitmap);
        }

        // otherwise, add a new PendingRequest to the queue
        PendingRequest request = new PendingRequest(path, callback);
        synchronized (pending) {
            pending.add(request);
            if (loaderThread.getState() == Thread.State.NEW){
                loaderThread.start();
            } else if (!loaderRunning){
                loaderThread = new Thread(loaderTask);
                loaderThread.start();
            }
            loaderRunning = true;
        }

        return null;
    }
}
