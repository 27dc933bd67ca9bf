package me.toptas.fancyshowcase;

import java.util.LinkedList;

import me.toptas.fancyshowcase.listener.OnCompleteListener;

/**
 * Stand-in for the show-case library's queue: shows its views one after another, each when the
 * one before is hidden, and calls the complete listener when none is left.
 */
public class FancyShowCaseQueue {

    private final LinkedList<FancyShowCaseView> views = new LinkedList<>();
    private FancyShowCaseView current;
    private OnCompleteListener completeListener;

    public FancyShowCaseQueue add(FancyShowCaseView view) {
        views.add(view);
        return this;
    }

    /** Shows the next view, or completes the queue when none is left. */
    public void show() {
        current = views.poll();
        if (current != null) {
            current.onHidden = this::show;
            current.show();
        } else if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    public FancyShowCaseView getCurrent() {
        return current;
    }

    /** Drops the views not shown yet; hiding the current one then completes the queue. */
    public void cancel(boolean hideCurrent) {
        views.clear();
        if (hideCurrent && current != null) {
            current.hide();
        }
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
