package unnamed;

import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsavel.player.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The login overlay: six code cells and an on-screen keypad of 4 rows by 3 keys. Digits come from
 * the remote (onDigit) or from the focused key (pressSelected); the sixth digit hands the code to
 * onCodeEntered, which starts the pairing-code exchange.
 */
public final class LevelSelector {
    public final MainActivity activity;
    public final ViewGroup container;
    public LoginViews views;
    public final ArrayList digitCells = new ArrayList();
    /**
     * Indexed as keyLabels[row][column], matching keys and selectedRow/selectedColumn. A new grid
     * shape also needs renderKeys' 4 by 3 loops changed.
     */
    public final List keyLabels = CollectionUtils.listOf(
            CollectionUtils.listOf("1", "2", "3"),
            CollectionUtils.listOf("4", "5", "6"),
            CollectionUtils.listOf("7", "8", "9"),
            CollectionUtils.listOf("CLR", "0", "\u232b"));
    public final TextView[][] keys = new TextView[4][3];
    public final ArrayList enteredDigits = new ArrayList();
    public boolean submitting;
    public int selectedRow;
    public int selectedColumn;
    public ValueAnimator animator;
    public MainActivityAction onCodeEntered;

    public LevelSelector(MainActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    public final float density() {
        return activity.getResources().getDisplayMetrics().density;
    }

    public final GradientDrawable cellBackground(float strokeDp, int color, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // A 10 dp corner: at density 2.0 this is 20 px.
        drawable.setCornerRadius(density() * 10);
        drawable.setColor(color);
        // The stroke is truncated to whole pixels: 1 dp at density 1.5 gives 1 px.
        drawable.setStroke((int) (density() * strokeDp), strokeColor);
        return drawable;
    }

    /** A digit from the remote. Ignored while a code is being checked or once six are entered. */
    public final void onDigit(int digit) {
        // The size check also keeps a seventh digit out when the keypad and the remote type at
        // once.
        if (submitting || enteredDigits.size() >= 6) {
            return;
        }
        enteredDigits.add(digit);
        renderDigits();
        // Fires only on reaching six, so one full code calls submit once.
        if (enteredDigits.size() == 6) {
            submit();
        }
    }

    /** OK on the keypad: a digit key types it, CLR empties the code and the last key erases one digit. */
    public final void pressSelected() {
        if (submitting) {
            return;
        }
        // selectedRow must stay in 0..3 and selectedColumn in 0..2, or get throws.
        String label = (String) ((List) keyLabels.get(selectedRow)).get(selectedColumn);
        if (label.equals("CLR")) {
            enteredDigits.clear();
            renderDigits();
        } else if (label.equals("\u232b")) {
            if (!enteredDigits.isEmpty()) {
                enteredDigits.remove(enteredDigits.size() - 1);
                renderDigits();
            }
        } else {
            // Only digit labels get here, since CLR and the erase key are caught above, so
            // parseInt always succeeds.
            onDigit(Integer.parseInt(label));
        }
    }

    public final void submit() {
        StringBuilder code = new StringBuilder();
        for (Object digit : enteredDigits) {
            code.append(digit);
        }
        // Set before the callback, so digits from the remote or the keypad are dropped until it is
        // cleared.
        submitting = true;
        renderStatus();
        // The cells pulse while the code is being exchanged.
        ValueAnimator pulse = ValueAnimator.ofFloat(1.0f, 0.4f);
        // 600 ms per direction, reversing forever: it stops only when animator is cancelled.
        pulse.setDuration(600L);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        pulse.setRepeatCount(ValueAnimator.INFINITE);
        pulse.addUpdateListener(animation -> {
            float alpha = (Float) animation.getAnimatedValue();
            for (Object cell : digitCells) {
                ((TextView) cell).setAlpha(alpha);
            }
        });
        animator = pulse;
        pulse.start();
        MainActivityAction callback = onCodeEntered;
        if (callback != null) {
            // Digits are joined as typed with leading zeros kept, for example "042917".
            callback.invoke(code.toString());
        }
    }

    public final void renderDigits() {
        for (int i = 0; i < digitCells.size(); i++) {
            TextView cell = (TextView) digitCells.get(i);
            // Undoes the pulse's alpha on every redraw.
            cell.setAlpha(1.0f);
            boolean filled = i < enteredDigits.size();
            cell.setText(filled ? String.valueOf(enteredDigits.get(i)) : "");
            // The next cell to fill is outlined.
            if (i == enteredDigits.size()) {
                cell.setBackground(cellBackground(2.0f, 693144831, -11497217));
            } else {
                cell.setBackground(cellBackground(1.0f, 150994943, 234881023));
            }
        }
    }

    public final void renderKeys() {
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 3; column++) {
                TextView key = keys[row][column];
                // Keys not yet created are skipped, so rendering before the keypad exists does not
                // throw.
                if (key == null) {
                    continue;
                }
                boolean selected = row == selectedRow && column == selectedColumn;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(density() * 12);
                drawable.setColor(selected ? -11497217 : 1493633803);
                drawable.setStroke((int) (density() * 1), selected ? -11497217 : 234881023);
                key.setBackground(drawable);
                key.setTextColor(selected ? -16316405 : -1249548);
            }
        }
    }

    /** Clears an earlier error from the status line; while submitting the keypad is dimmed. */
    public final void renderStatus() {
        LoginViews loginViews = views;
        // Nothing to update before the overlay views are bound.
        if (loginViews == null) {
            return;
        }
        if (!submitting) {
            loginViews.subtitle.setText("");
            loginViews.subtitle.setTextColor(-7827292);
        }
        loginViews.numpad.setAlpha(submitting ? 0.5f : 1.0f);
    }
}
