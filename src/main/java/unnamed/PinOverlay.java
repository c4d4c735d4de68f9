/*
 * Shows a four-digit PIN entry overlay inside a container and reports the entered PIN. show
 * inflates the layout once and builds one column per digit, with up and down arrows around a digit
 * box; it then resets the digits and selection. refreshDigits redraws every column from digits and
 * selectedIndex, and updateSubtitle sets a prompt from mode. submit joins the digits into a string
 * for the listener, and showError puts a message in the subtitle and resets the entry. Sizes are
 * density-scaled through dp().
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsavel.player.R;

import java.util.ArrayList;
import java.util.Arrays;

public final class PinOverlay {
    public final Context context;
    public final ViewGroup container;

    /**
     * Density factor, computed on first use and read by dp(); every size in this class is
     * multiplied by it.
     */
    public final LazyValue density = new LazyValue(new Deferred(6, this));

    // ── View holders ──────────────────────────────────────────────────────────

    public View root;
    public TextView subtitle;

    // ── State ─────────────────────────────────────────────────────────────────

    public String mode = "verify";

    /**
     * One value per slot, indexed like slotViews; show and showError reset all four to 0.
     */
    public final int[] digits = new int[4];
    /**
     * Slot that refreshDigits draws with the highlight and visible arrows.
     */
    public int selectedIndex = 0;

    /**
     * Receives the joined PIN from submit; when null, submit does nothing.
     */
    public PinCallback listener;

    public Dismisser cancelListener;

    // ── Slot view references ──────────────────────────────────────────────────

    // One PinSlot per digit: the up arrow, the digit display and the down arrow.
    public final ArrayList slotViews = new ArrayList();

    /**
     * getClass throws NullPointerException for a null context before it is stored.
     */
    public PinOverlay(Context context, ViewGroup container) {
        context.getClass();
        this.context = context;
        this.container = container;
    }

    // ── Drawable builder ──────────────────────────────────────────────────────

    public final GradientDrawable createBoxDrawable(float f, int i, int i2) {
        // Rounded box with a 10 dp corner radius and a stroke of f dp truncated to whole pixels;
        // at density 2.0 and f = 1.5 that is a 20 px radius and a 3 px stroke.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp() * 10);
        gradientDrawable.setColor(i);
        gradientDrawable.setStroke((int) (dp() * f), i2);
        return gradientDrawable;
    }

    public final float dp() {
        return ((Number) this.density.getValue()).floatValue();
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    public final void show() {
        Context context2 = this.context;

        // Inflate the overlay and build the digit slots only on the first call.
        if (this.root == null) {
            // With attachToRoot true, inflate adds the layout to a non-null container and returns
            // the container, so root and the lookups below work on the container's subtree and
            // later visibility changes apply to the container.
            View inflated = LayoutInflater.from(context2).inflate(R.layout.overlay_parental_pin, this.container, true);
            this.root = inflated;
            this.subtitle = inflated != null ? (TextView) inflated.findViewById(R.id.tvPinSubtitle) : null;
            View view = this.root;
            // Without the digits container no slots are built, and refreshDigits then has no slot
            // to update.
            LinearLayout digitsContainer = view != null ? (LinearLayout) view.findViewById(R.id.llPinDigits) : null;
            if (digitsContainer != null) {
                // One vertical column per PIN digit: up arrow (▲), digit display, down arrow (▼).
                digitsContainer.removeAllViews();
                this.slotViews.clear();

                // Four columns match the four entries of digits; slot i shows digits[i].
                for (int i = 0; i < 4; i++) {

                    LinearLayout slotCol = new LinearLayout(context2);
                    slotCol.setOrientation(LinearLayout.VERTICAL);
                    slotCol.setGravity(Gravity.CENTER_HORIZONTAL);
                    // Each column is 52 dp wide and wraps its height; the first three get an 8 dp
                    // end margin, so at density 2.0 they are 104 px wide with 16 px gaps.
                    ViewGroup.MarginLayoutParams colParams = new LinearLayout.LayoutParams(
                            (int) (52 * dp()), -2);
                    colParams.setMarginEnd(i < 3 ? (int) (dp() * 8) : 0);
                    slotCol.setLayoutParams(colParams);


                    // Up arrow

                    TextView upArrow = new TextView(context2);
                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each arrow spans the column
                    // width.
                    upArrow.setLayoutParams(new LinearLayout.LayoutParams(
                            -1, -2));
                    upArrow.setGravity(Gravity.CENTER);
                    upArrow.setText("\u25b2");
                    upArrow.setTextSize(14.0f);
                    upArrow.setTextColor(-11906968);


                    // Digit display

                    TextView digitDisplay = new TextView(context2);
                    LinearLayout.LayoutParams digitParams = new LinearLayout.LayoutParams(
                            -1, (int) (56 * dp()));
                    digitParams.topMargin = (int) (2 * dp());
                    digitParams.bottomMargin = (int) (2 * dp());
                    digitDisplay.setLayoutParams(digitParams);
                    digitDisplay.setGravity(Gravity.CENTER);
                    digitDisplay.setTextSize(28.0f);
                    // Style 1 is bold.
                    digitDisplay.setTypeface(Typeface.create(Typeface.DEFAULT, 1));
                    digitDisplay.setTextColor(-1249548);
                    // refreshDigits replaces this box with the selected or unselected style on its
                    // first run.
                    digitDisplay.setBackground(createBoxDrawable(
                            1.0f, 150994943, 234881023));
                    digitDisplay.setText("0");


                    // Down arrow

                    TextView downArrow = new TextView(context2);
                    downArrow.setLayoutParams(new LinearLayout.LayoutParams(
                            -1, -2));
                    downArrow.setGravity(Gravity.CENTER);
                    downArrow.setText("\u25bc");
                    downArrow.setTextSize(14.0f);
                    downArrow.setTextColor(-11906968);


                    // Assemble and register

                    slotCol.addView(upArrow);
                    slotCol.addView(digitDisplay);
                    slotCol.addView(downArrow);
                    // The slot keeps the three views so refreshDigits can restyle them without
                    // searching the layout.
                    this.slotViews.add(new PinSlot(upArrow, digitDisplay, downArrow));
                    digitsContainer.addView(slotCol);
                }
            }
        }

        // Make the overlay visible and reset all digit slots to 0.
        View view2 = this.root;
        if (view2 != null) {
            // 0 is View.VISIBLE; this runs on every call, including later ones that reuse the
            // views already built.
            view2.setVisibility(0);
        }
        int[] iArr = this.digits;
        // Every show starts from 0000 at the first slot, whatever was entered before.
        Arrays.fill(iArr, 0, iArr.length, 0);
        this.selectedIndex = 0;
        refreshDigits();
        // updateSubtitle runs after refreshDigits and restores the prompt text and colour that
        // showError may have replaced.
        updateSubtitle();
    }

    // OK: hands the four digits shown to the listener.
    public final void submit() {
        // Digits are appended in slot order, so {1, 2, 3, 4} becomes "1234".
        StringBuilder pin = new StringBuilder();
        for (int digit : this.digits) {
            pin.append(digit);
        }
        PinCallback callback = this.listener;
        if (callback != null) {
            callback.onPin(pin.toString());
        }
    }

    // Shows an error message in the subtitle and resets the digits so the user can try again.
    public final void showError(String str) {
        // The message stays until updateSubtitle runs next, which happens on the next show; mode
        // is left unchanged.
        TextView textView = this.subtitle;
        if (textView != null) {
            textView.setText(str);
        }
        TextView textView2 = this.subtitle;
        if (textView2 != null) {
            textView2.setTextColor(-1096636);
        }
        int[] iArr = this.digits;
        // The entry resets as in show, but the subtitle keeps the error text and colour.
        Arrays.fill(iArr, 0, iArr.length, 0);
        this.selectedIndex = 0;
        refreshDigits();
    }

    // ── Digit display ─────────────────────────────────────────────────────────

    // Updates text and styling of every slot, highlighting the selected one.
    public final void refreshDigits() {
        for (int i = 0; i < 4; i++) {
            PinSlot slot = (PinSlot) CollectionUtils.getOrNull(i, this.slotViews);
            if (slot != null) {
                TextView downArrow = slot.down;
                TextView upArrow = slot.up;

                TextView digitDisplay = slot.digit;
                digitDisplay.setText(String.valueOf(this.digits[i]));

                // Active slot highlight

                if (i == this.selectedIndex) {

                    // The selected slot gets a 2 dp stroke and shows both arrows.
                    digitDisplay.setBackground(createBoxDrawable(2.0f, 693144831, -11497217));
                    digitDisplay.setTextColor(-1);
                    upArrow.setTextColor(-11497217);
                    downArrow.setTextColor(-11497217);
                    upArrow.setVisibility(View.VISIBLE);
                    downArrow.setVisibility(View.VISIBLE);
                }

                // Inactive slot

                else {

                    digitDisplay.setBackground(createBoxDrawable(1.0f, 1493633803, 234881023));
                    digitDisplay.setTextColor(-1249548);
                    upArrow.setTextColor(-11906968);
                    downArrow.setTextColor(-11906968);
                    // INVISIBLE rather than GONE keeps the hidden arrows' space, so columns keep
                    // the same height as the selection moves.
                    upArrow.setVisibility(View.INVISIBLE);
                    downArrow.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // Updates the subtitle text based on the current mode.
    public final void updateSubtitle() {
        String modeLabel;
        String mode = this.mode;
        // Switches on the hash code and confirms with equals, so change_new, change_old and
        // change_confirm each get their own prompt, and any other mode, including verify, gets
        // pin_for_18.
        switch (mode.hashCode()) {
            case -2131585903:
                if (mode.equals("change_new")) modeLabel = context.getString(R.string.pin_enter_new);
                else modeLabel = context.getString(R.string.pin_for_18);
                break;
            case -2131584744:
                if (mode.equals("change_old")) modeLabel = context.getString(R.string.pin_enter_current);
                else modeLabel = context.getString(R.string.pin_for_18);
                break;
            case -1335824079:
                if (mode.equals("change_confirm")) modeLabel = context.getString(R.string.pin_confirm_new);
                else modeLabel = context.getString(R.string.pin_for_18);
                break;
            default:
                modeLabel = context.getString(R.string.pin_for_18);
                break;
        }
        // getClass throws if getString returned null.
        modeLabel.getClass();
        TextView textView = this.subtitle;
        if (textView != null) {
            textView.setText(modeLabel);
        }
        TextView textView2 = this.subtitle;
        if (textView2 != null) {
            // Resetting the colour here undoes the error colour set by showError.
            textView2.setTextColor(-7827292);
        }
    }
}
