package com.solderia.milk.utils;

import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.solderia.milk.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

/**
 * Loads images from URLs into image views with Picasso.
 */
public class ImageUtils {

    /** Loads the URL into the view, cached; the milk placeholder shows until then or on failure. */
    public static void loadurl(ImageView imageView, String url, FragmentActivity activity) {
        // Picasso's normal caches apply, so a changed image at the same URL can keep showing the
        // old one; setImageLive is for those.
        Picasso.get().load(url)
                .placeholder(R.drawable.fresh_milk_color)
                .error(R.drawable.fresh_milk_color)
                .into(imageView);
    }

    /** Loads the URL into the view bypassing the caches, for images that change on the server. */
    public static void setImageLive(ImageView imageView, String url, FragmentActivity activity) {
        // Memory cache is neither read nor written, and NetworkPolicy.NO_CACHE skips the disk
        // cache, so each call downloads again.
        Picasso.get().load(url)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE)
                .into(imageView);
    }
}
