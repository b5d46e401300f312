/*
 * Each page is built from its arguments bundle. newInstance stores the path, title, caption and
 * caption visibility there and hands the loader over directly. onCreateView inflates the page,
 * starts the image load or reuses a cached image, and opens the caption panel as stored.
 * setCaptionVisible updates both the stored flag and a live panel. The loader is a plain field, so
 * it is gone after recreation and has to be rebuilt.
 */
package com.mivorio.dev660614.app710166;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, with its title and caption in a sliding panel.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys of the arguments bundle, which survives recreation, unlike the loader field.
     */
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_VISIBLE = "captionsVisible";

    /**
     * Not kept in the bundle; null after recreation until onCreateView creates one.
     */
    private ImageLoader imageLoader;
    /**
     * Null until onCreateView runs, so setCaptionVisible called earlier only updates the
     * arguments.
     */
    private SlidingPanel captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, ImageLoader imageLoader) {
        Bundle args = new Bundle();
        args.putString(PATH, path);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        // Set on the instance rather than in the bundle, so the loader lasts only as long as this
        // object.
        fragment.imageLoader = imageLoader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view itself.
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        String path = args.getString(PATH);
        // A fragment that the pager restores after recreation was handed no loader.
        if (imageLoader == null)
            imageLoader = ImageLoader.create(getActivity());

        // As in the grid: the tag marks the pending load, and a cache hit is shown at once.
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo);
        photoView.setTag(path);
        BitmapDrawable cached = imageLoader.load(path, new PhotoViewLoadCallback(photoView, path));
        if (cached != null) {
            photoView.setImageDrawable(cached);
            photoView.setTag(null);
        }
        // A long-press on the photo opens the screen's context menu.
        getActivity().registerForContextMenu(photoView);

        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = (SlidingPanel) view.findViewById(R.id.caption_panel);
        // Opened without animation because the page is only being built; the stored flag lets each
        // new page match the current caption state.
        captionPanel.setOpen(args.getBoolean(CAPTIONS_VISIBLE), false);
        return view;
    }

    /**
     * Kept in the arguments, so a page whose view is made later, or again, opens as asked.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
        // Before the first onCreateView there is no panel, and the stored flag is applied there
        // instead.
        if (captionPanel != null)
            captionPanel.setOpen(visible, animate);
    }
}
