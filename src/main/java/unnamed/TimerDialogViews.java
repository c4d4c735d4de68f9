/*
 * Holds the timer dialog's views, focus state and handlers, and provides its styling helpers.
 * Buttons come from createButton with a GradientDrawable background, which styleButton later
 * recolours to show focus. Sizes pass through dp, which reads a density factor computed lazily.
 * pressSelected chooses one of three handlers from focusIndex and hasConflicts, and hide only
 * changes the root's visibility.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.content.Context;
import android.view.View;

import com.selsavel.player.MainActivity;
import com.selsavel.player.data.model.ProgramTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The timer confirm / conflict dialog. ProgramTimerAction builds its views on first use and binds
 * the handlers; LEFT/RIGHT move focus between the two buttons and BACK runs onCancel.
 */

public final class TimerDialogViews {
    public final MainActivity activity;
    /**
     * Density factor that is computed on first access and read as a Number by dp.
     */
    public final LazyValue densityScale;
    public final Context context;
    /**
     * Stays null until the dialog views are built, which is why hide checks it.
     */
    public View root;
    public boolean hasConflicts;
    /** 0 is the confirm (or replace) button, 1 the cancel button. */
    public int focusIndex;
    public Function0<Unit> onConfirm;
    public Function0<Unit> onReplace;
    public Function0<Unit> onCancel;

    /**
     * Full parent width (MATCH_PARENT) and content height (WRAP_CONTENT).
     */
    public static LinearLayout.LayoutParams linearParams() {
        return new LinearLayout.LayoutParams(-1, -2);
    }

    /**
     * Does nothing for a null view or a background that is not a GradientDrawable; a selected
     * button's fill colour depends on isOnline, while the selected text colour does not.
     */
    public static void styleButton(TextView view, boolean isSelected, boolean isOnline) {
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
                    gradientDrawable.setColor(isOnline ? -11497217 : 872415231);
                    view.setTextColor(-1249548);
                } else {
                    // These match the defaults set in createButton, so deselecting restores the
                    // initial look.
                    gradientDrawable.setColor(150994943);
                    view.setTextColor(-7827292);
                }
            }
        }
    }

    public TimerDialogViews(MainActivity mainActivity, ViewGroup root) {
        this.activity = mainActivity;
        this.context = mainActivity;
        this.parent = root;
        this.densityScale = new LazyValue(new Deferred(0, this));
    }

    /**
     * Scales by the density factor and adds 0.5 before truncating, which rounds non-negative
     * results to the nearest pixel: at factor 1.5, 3 dp is 4.5+0.5 and gives 5, and 8 dp is 12.5
     * and gives 12.
     */
    public final int dp(int value) {
        return (int) ((((Number) this.densityScale.getValue()).floatValue() * value) + 0.5f);
    }

    /**
     * Bold sans-serif 14sp text, centred (gravity 17), on a rounded GradientDrawable; styleButton
     * can recolour it only because of this background type.
     */
    public final TextView createButton() {
        TextView textView = new TextView(this.activity);
        textView.setTextSize(14.0f);
        textView.setTextColor(-7827292);
        textView.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        textView.setGravity(17);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(8));
        gradientDrawable.setColor(150994943);
        textView.setBackground(gradientDrawable);
        return textView;
    }

    public final ViewGroup parent;

    public TextView titleView;
    public TextView channelView;
    public TextView programView;
    public TextView timeView;
    public TextView messageView;
    public TextView conflictsView;
    public TextView confirmButton;
    public TextView cancelButton;

    public final void hide() {
        if (root != null) {
            root.setVisibility(View.GONE);
        }
    }

    /** OK: runs the focused button's handler (replace when the timer conflicts, else confirm). */
    public final void pressSelected() {
        // Any focusIndex other than 1 acts as the first button; a handler that is not set makes
        // the press do nothing.
        Function0<Unit> handler = focusIndex == 1 ? onCancel : (hasConflicts ? onReplace : onConfirm);
        if (handler != null) {
            handler.invoke();
        }
    }

    /** One line per conflicting timer: channel number and name, programme title. */
    public final String describeConflict(ProgramTimer timer) {
        return timer.getChannelNumber() + "  " + timer.getChannelName() + "  " + timer.getProgramTitle();
    }

}
