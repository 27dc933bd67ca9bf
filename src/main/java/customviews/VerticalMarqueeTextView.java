package customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view for the delivered / not delivered labels on the home screen.
 */
public class VerticalMarqueeTextView extends TextView {

    /**
     * Only the layout-inflation constructor exists, so it is built from XML.
     */
    public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
