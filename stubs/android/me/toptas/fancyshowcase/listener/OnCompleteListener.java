package me.toptas.fancyshowcase.listener;

/**
 * Stand-in for the show-case library's listener told when a queue has shown all its views.
 */
public interface OnCompleteListener {

    void onComplete();
}
