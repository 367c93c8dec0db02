// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator.MagicIndicator), which is not
// served: the container the tab titles of a pager indicator are laid into (app.indicator.IndicatorHelper
// fills it and keeps it in step with the ViewPager).
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MagicIndicator extends FrameLayout {

    public MagicIndicator(Context context) {
        super(context);
    }

    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
