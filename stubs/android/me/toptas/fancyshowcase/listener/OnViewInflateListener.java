package me.toptas.fancyshowcase.listener;

import android.view.View;

/**
 * Stand-in for the show-case library's listener that gets the custom view once it is inflated.
 */
public interface OnViewInflateListener {

    void onViewInflated(View view);
}
