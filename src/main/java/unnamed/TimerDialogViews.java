package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.MainActivity;

public final class TimerDialogViews {
    public final MainActivity activity;
    public final LazyValue densityScale;
    public ClickListener2 firstRow;
    public boolean expanded;
    public int selectedIndex;

    /**
     * -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
     */
    public static LinearLayout.LayoutParams matchWidthWrapHeight() {
        return new LinearLayout.LayoutParams(-1, -2);
    }

    /**
     * Only views whose background is a GradientDrawable are restyled. Null views and other
     * backgrounds are left as they are.
     */
    public static void applyState(TextView view, boolean isSelected, boolean isOnline) {
        if (view != null) {
            Drawable background = view.getBackground();
            GradientDrawable gradientDrawable;
            if (background instanceof GradientDrawable) {
                gradientDrawable = (GradientDrawable) background;
            } else {
                gradientDrawable = null;
            }
            if (gradientDrawable != null) {
                if (isSelected) {
                    // isOnline changes only the selected background. The selected text color is
                    // the same either way.
                    gradientDrawable.setColor(isOnline ? -11497217 : 872415231);
                    view.setTextColor(-1249548);
                } else {
                    // These match the defaults set in createTextView, so deselecting restores the
                    // initial look.
                    gradientDrawable.setColor(150994943);
                    view.setTextColor(-7827292);
                }
            }
        }
    }

    public TimerDialogViews(MainActivity mainActivity, ViewGroup root) {
        this.activity = mainActivity;
        this.parent = root;
        // The density scale is computed on the first dp() call, not here.
        this.densityScale = new LazyValue(new DismissListener(this, 0));
    }

    /**
     * Rounds to the nearest pixel for positive values. For example, a scale of 1.5 and 3 dp gives
     * 4.5 + 0.5, which is 5.
     */
    public final int dp(int value) {
        return (int) ((((Number) this.densityScale.getValue()).floatValue() * value) + 0.5f);
    }

    public final TextView createTextView() {
        TextView textView = new TextView(this.activity);
        textView.setTextSize(14.0f);
        textView.setTextColor(-7827292);
        // Style 1 is bold and gravity 17 is center.
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        textView.setGravity(17);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(8));
        gradientDrawable.setColor(150994943);
        textView.setBackground(gradientDrawable);
        return textView;
    }

    public DismissListener clickHandler;
    public final ViewGroup parent;
    public ClickListener2 secondRow;

    public TextView badgeText;
    public TextView titleText;
    public TextView subtitleText;
    public TextView statusText;
    public TextView priceText;
    public TextView dateText;
    public TextView footerText;
    public TextView actionText;
    public FrameLayout frameLayout;

}
