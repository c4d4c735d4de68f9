/*
 * Builds a payment top-up panel inside the activity's parent view, and drives it from key input
 * through a focus list of views with a parallel list of actions. showPanel inflates the panel
 * once, resets the form state and starts a background load. The steppers then move through payment
 * systems, amounts and coins, and each change of system or amount restarts the amount refresh job.
 * showResult rebuilds the content for the init mode it receives: a QR code with payment rows, a
 * coin choice parsed from checkout HTML, fields read from that HTML, or an error. Background work
 * runs as coroutines on the given lifecycle scope, and the amount and QR jobs are cancelled before
 * each relaunch. All methods modify views and shared fields without locking, so they must run on
 * the main thread.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.PaymentCalcResult;
import com.selsavel.player.data.model.PaymentInitResult;
import com.selsavel.player.data.model.PaymentSystem;
import com.selsavel.player.data.model.UserProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.sequences.SequencesKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class Repository {

    /**
     * Group 1 is an option's value attribute and group 2 its visible text. The value attribute
     * must come first in the tag, after whitespace, or the option is not matched. showResult turns
     * each match into a coin choice.
     */
    public static final Regex OPTION_PATTERN = new Regex("<option\\s+value=\"([^\"]+)\"[^>]*>([^<]+)</option>");
    /**
     * Group 1 is the whole data URI of a PNG given in an src attribute, base64 payload included.
     * parseCheckoutHtml keeps only the first such image.
     */
    public static final Regex QR_IMAGE_PATTERN = new Regex("src=\"(data:image/png;base64,[^\"]+)\"");
    /**
     * Group 1 is the text right after the first tag whose markup contains address-value, up to the
     * next tag. It is trimmed before use.
     */
    public static final Regex ADDRESS_PATTERN = new Regex("address-value[^>]*>([^<]+)<");
    /**
     * Group 1 is the numeric amount (digits and dots only) and group 2 the text of the span after
     * it. Example: amount-value">12.5 <span>ABC / NET< gives 12.5 and ABC / NET.
     */
    public static final Regex AMOUNT_PATTERN = new Regex("amount-value[^>]*>([0-9.]+)\\s*<span[^>]*>([^<]+)<");

    /**
     * Serves as the Context for every view built here and for every string lookup.
     */
    public final MainActivity activity;
    /**
     * The panel root is added to this group once, on the first successful showPanel.
     */
    public final ViewGroup parentView;
    /**
     * Read only for the session's user profile, whose login becomes the MEMO row of a mode 1
     * result.
     */
    public final MainViewModel appComponents;
    public final LifecycleCoroutineScope scope;
    /**
     * Converts dp values and supplies the shared corner radius, paddings and slide fraction.
     */
    public final DimensHelper dimens;
    /**
     * Stays null until showPanel finds both required children, then is reused, so the layout is
     * added to the parent only once. While it is null, showResult stores the selection and builds
     * nothing.
     */
    public PanelViews panelViews;
    /**
     * Focusable views of the current screen, in focus order. Index k here pairs with index k in
     * focusActions, and each screen built here clears both lists and adds to both together.
     */
    public final ArrayList focusViews = new ArrayList();
    /**
     * One Runnable per focusable view, run by activateFocused for the view at selectedIndex.
     */
    public final ArrayList focusActions = new ArrayList();
    /**
     * Index of the focused entry in focusViews, reset to 0 whenever a screen is rebuilt. An
     * out-of-range value is tolerated: activateFocused finds no action and updateButtonStyles
     * highlights nothing.
     */
    public int selectedIndex;
    /**
     * Starts empty, so changeSystem does nothing and changeAmount uses its default limits until
     * systems are loaded.
     */
    public List paymentSystems = EmptyLists.INSTANCE;
    /**
     * Read through getOrNull, so an index outside paymentSystems reads as no current system.
     */
    public int systemIndex;
    /**
     * Cleared on every showPanel.
     */
    public boolean busy;
    /**
     * Refresh coroutine for the current system and amount. changeSystem and changeAmount cancel it
     * before launching a new one.
     */
    public Job amountJob;
    /**
     * Loader of the QR bitmap now on screen. Each new QR load cancels the previous one first.
     */
    public Job qrJob;
    /** The load of the payment systems started by showPanel; hiding the panel cancels it. */
    public Job loadJob;
    /**
     * The credit amount in formatAmount's text form. changeAmount parses it back, and the result
     * screens show it with a dollar sign.
     */
    public String creditAmount = "10";
    public Bitmap qrBitmap;
    /**
     * Coin choices parsed from checkout HTML; coinIndex points into this list.
     */
    public List coinOptions;
    public int coinIndex;
    /**
     * FORM after showPanel, RESULT after showResult, COIN_SELECT when the checkout HTML offered
     * coin options.
     */
    public ViewState viewState;
    /**
     * System and quote that the last showResult was built for.
     */
    public PaymentSystem selectedSystem;
    public PaymentCalcResult selectedCalcResult;
    /**
     * Cleared on each showPanel.
     */
    public PaymentCalcResult lastCalcResult;

    /**
     * These views may be null when their screen is not built, and every use in this class checks
     * for null first.
     */
    public TextView amountView;
    public TextView systemTitleView;
    public TextView calcStatusView;
    public LinearLayout container;
    public TextView hintView;
    public TextView coinValueView;

    /**
     * Ascending steps for the amount selector when a system has no fixed amounts. changeAmount
     * relies on this order to find the first step not below the current amount. Index 3 holds 10,
     * the fallback start.
     */
    public final double[] presetAmounts = {1, 2, 5, 10, 15, 20, 25, 50, 100, 200, 500, 1000};

    /**
     * Only stores its collaborators. No view is built until showPanel.
     */
    public Repository(MainActivity activity,
                      ViewGroup parentView,
                      MainViewModel appComponents,
                      LifecycleCoroutineScope scope,
                      DimensHelper dimens) {
        this.activity = activity;
        this.parentView = parentView;
        this.appComponents = appComponents;
        this.scope = scope;
        this.dimens = dimens;
        this.coinOptions = EmptyLists.INSTANCE;
        this.viewState = ViewState.FORM;
    }

    /**
     * Opens the panel on the form screen and rebuilds its content on every call. The content is
     * cleared, the focus lists are emptied and a loading line is added before the load coroutine
     * starts, so the coroutine starts from a panel that holds only that line.
     */
    public final void showPanel() {
        PanelViews views = this.panelViews;
        Context context = this.activity;
        if (views == null) {
            LayoutInflater inflaterFrom = LayoutInflater.from(context);
            ViewGroup viewGroup = this.parentView;
            // Inflated against the parent so the root gets matching layout params, but attached
            // only by the explicit addView below.
            View viewInflate = inflaterFrom.inflate(R.layout.panel_fund, viewGroup, false);
            int id = R.id.llFundContent;
            LinearLayout linearLayout = (LinearLayout) unnamed.ViewFinder.find(viewInflate, R.id.llFundContent);
            if (linearLayout == null) {
                // A missing required child is reported through Errors.fail and leaves panelViews
                // null, so the next call inflates again.
                Errors.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
                return;
            }
            id = R.id.tvFundTitle;
            TextView textView = (TextView) unnamed.ViewFinder.find(viewInflate, R.id.tvFundTitle);
            if (textView == null) {
                Errors.fail("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(id)));
                return;
            }
            // The root is cast to LinearLayout, so the layout's top element must be one.
            views = new PanelViews((LinearLayout) viewInflate, linearLayout, textView, 15);
            viewGroup.addView((LinearLayout) viewInflate);
            this.panelViews = views;
        }
        // Cached views are reused; only their content and title are rewritten below.
        LinearLayout linearLayout2 = (LinearLayout) views.content;
        LinearLayout root = (LinearLayout) views.root;
        // Every field tied to the previous screen is reset here, which is why back() can simply
        // call this method.
        this.viewState = ViewState.FORM;
        this.focusViews.clear();
        this.focusActions.clear();
        this.selectedIndex = 0;
        this.busy = false;
        this.lastCalcResult = null;
        linearLayout2.removeAllViews();
        ((TextView) views.title).setText(context.getString(R.string.fund_title));
        TextView textView2 = new TextView(context);
        textView2.setText(textView2.getContext().getString(R.string.fund_loading_systems));
        textView2.setTextSize(13.0f);
        textView2.setTextColor(-7827292);
        textView2.setPadding(0, dimens.dp(8), 0, dimens.dp(8));
        linearLayout2.addView(textView2);
        // Launched only after the content has been reset.
        AuthCoroutine loadTask = new AuthCoroutine(this, views, null, 15);
        this.loadJob = Coroutines.launch(this.scope, null, null, loadTask, 3);
        // Horizontal offset in pixels: the screen density times the helper's slide fraction.
        float fDensity = unnamed.DisplayUtils.density(context) * dimens.slideFraction();
        // Stops any running animation first, so it does not keep changing translation or alpha
        // after they are set below.
        root.animate().cancel();
        // 0 is View.VISIBLE. A hidden panel is shown fully transparent, and its alpha is set to 1
        // in a posted runnable; a panel that is already visible just gets its offset and full
        // opacity.
        if (root.getVisibility() != 0) {
            root.setTranslationX(fDensity);
            root.setAlpha(0.0f);
            root.setVisibility(0);
            root.post(() -> root.setAlpha(1.0F));
        } else {
            root.setTranslationX(fDensity);
            root.setAlpha(1.0f);
        }
    }

    /**
     * Steps the selected payment system by i with wrap-around, refreshes its title and info line,
     * and restarts the amount refresh. Adding the list size before the modulo keeps the index
     * non-negative for steps down to minus the size: with 4 systems at index 0, i = -1 gives (-1 +
     * 0 + 4) % 4 = 3.
     */
    public final void changeSystem(int i) {
        if (this.paymentSystems.isEmpty()) {
            return;
        }
        this.systemIndex = (i + this.systemIndex + this.paymentSystems.size()) % this.paymentSystems.size();
        PaymentSystem system = (PaymentSystem) CollectionUtils.getOrNull(this.systemIndex, this.paymentSystems);
        TextView textView = this.systemTitleView;
        if (textView != null) {
            String displayTitle;
            // A missing system or title shows a dash.
            if (system == null || (displayTitle = system.getDisplayTitle()) == null) {
                displayTitle = "—";
            }
            textView.setText(displayTitle);
        }
        PanelViews views = this.panelViews;
        // The info line is found by its ps_info tag anywhere under the content, so it is updated
        // only while a screen holding it is shown.
        TextView textView2 = views != null ? (TextView) ((LinearLayout) views.content).findViewWithTag("ps_info") : null;
        if (textView2 != null) {
            updateSystemInfo(textView2);
        }
        // The old refresh is asked to stop before the refresh for the new system starts.
        Job job = this.amountJob;
        if (job != null) {
            job.cancel(null);
        }
        CoroutineSuspendedLoop refresh = new CoroutineSuspendedLoop(this, null, 3);
        this.amountJob = Coroutines.launch(this.scope, null, null, refresh, 3);
    }

    /** Back from the result or coin screens: the form is shown again from the start. */
    public final void back() {
        showPanel();
    }

    /** OK runs the action of the focused view; the two lists are parallel. */
    public final void activateFocused() {
        // getOrNull returns null for an index outside focusActions, so an empty screen or a stale
        // index does nothing.
        Runnable action = (Runnable) CollectionUtils.getOrNull(this.selectedIndex, this.focusActions);
        if (action != null) {
            action.run();
        }
    }

    /**
     * A padded line for error messages; callers add it to the content themselves.
     */
    public final TextView createErrorView(String str) {
        TextView textView = new TextView(this.activity);
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTextColor(-1096636);
        textView.setPadding(0, this.dimens.dp(8), 0, this.dimens.dp(8));
        return textView;
    }

    /**
     * A bold section header with more space above than below, which separates it from the previous
     * block.
     */
    public final TextView createHeader(String str) {
        TextView textView = new TextView(this.activity);
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTextColor(-7827292);
        textView.setTypeface(null, 1);
        textView.setPadding(0, this.dimens.dp(10), 0, this.dimens.dp(4));
        return textView;
    }

    /**
     * A horizontal row with a small label, given an end margin, followed by a bold value. Gravity
     * 16 centers both vertically.
     */
    public final LinearLayout createRow(String str, String str2) {
        Context context = this.activity;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        linearLayout.setPadding(0, this.dimens.dp(2), 0, this.dimens.dp(2));
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(str);
        textView.setTextSize(11.0f);
        textView.setTextColor(-7827292);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginEnd(this.dimens.dp(6));
        textView.setLayoutParams(layoutParams);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(linearLayout.getContext());
        textView2.setText(str2);
        textView2.setTextSize(12.0f);
        textView2.setTextColor(-1249548);
        textView2.setTypeface(null, 1);
        linearLayout.addView(textView2);
        return linearLayout;
    }

    /**
     * Restyles each focusable view from its tag and from whether it is the focused one, then posts
     * a ScrollAction for the focused view. Only views whose background is a GradientDrawable are
     * restyled, but every view still advances the index, so positions stay aligned with
     * selectedIndex.
     */
    public final void updateButtonStyles() {
        ScrollView scrollView;
        Iterator it = this.focusViews.iterator();
        int i = 0;
        while (true) {
            boolean hasNext = it.hasNext();
            scrollView = null;
            if (!hasNext) {
                break;
            }
            int i2 = i + 1;
            View view = (View) it.next();
            Drawable background = view.getBackground();
            GradientDrawable gradientDrawable2 = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable2 != null) {
                boolean z = i == this.selectedIndex;
                Object tag = view.getTag();
                // Stroke color used for the focused view; the other views get 0.
                int strokeColor = -867136257;
                // Selectors get a fill that depends on focus and on
                // TvSettingsManager.useAlternate, plus a 2 dp stroke while focused.
                if (Equality.areEqual(tag, "ps_selector") || Equality.areEqual(tag, "amount_selector") || Equality.areEqual(tag, "coin_selector")) {
                    gradientDrawable2.setColor(z ? TvSettingsManager.useAlternate ? 1079020799 : 441486591 : 150994943);
                    int dp = z ? this.dimens.dp(2) : 0;
                    if (!z) {
                        strokeColor = 0;
                    }
                    gradientDrawable2.setStroke(dp, strokeColor);
                } else if (Equality.areEqual(tag, "submit_button")) {
                    gradientDrawable2.setColor(z ? -14326805 : -13156015);
                    gradientDrawable2.setStroke(z ? this.dimens.dp(2) : 0, z ? strokeColor : 0);
                } else if (Equality.areEqual(tag, "agreement")) {
                    int dp2 = z ? this.dimens.dp(2) : 0;
                    if (!z) {
                        strokeColor = 0;
                    }
                    gradientDrawable2.setStroke(dp2, strokeColor);
                } else if (Equality.areEqual(tag, "back_button")) {
                    gradientDrawable2.setColor(z ? -13156015 : 150994943);
                    gradientDrawable2.setStroke(z ? this.dimens.dp(2) : 0, z ? strokeColor : 0);
                } else {
                    int dp3 = z ? this.dimens.dp(2) : 0;
                    if (!z) {
                        strokeColor = 0;
                    }
                    gradientDrawable2.setStroke(dp3, strokeColor);
                }
            }
            i = i2;
        }
        // Scrolling is skipped when selectedIndex is outside the list or when the content's direct
        // parent is not a ScrollView.
        int size = this.focusViews.size();
        int i3 = this.selectedIndex;
        if (i3 >= 0 && i3 < size) {
            View view2 = (View) this.focusViews.get(i3);
            PanelViews views = this.panelViews;
            ViewParent parent = views != null ? ((LinearLayout) views.content).getParent() : null;
            if (parent instanceof ScrollView) {
                scrollView = (ScrollView) parent;
            }
            if (scrollView != null) {
                // Posted rather than run now, so it runs later from the UI thread's queue.
                scrollView.post(new ScrollAction(this, scrollView, view2, 2));
            }
        }
    }

    /**
     * Steps the credit amount by i positions in the current system's amount list, stores and shows
     * the result, and restarts the amount refresh. Without a current system the limits default to
     * 1 and 10000 and the preset list is used.
     */
    public final void changeAmount(int i) {
        double amount;
        Double parsed = StringsKt.toDoubleOrNull(this.creditAmount);
        // Text that does not parse counts as 10.
        double current = parsed != null ? parsed.doubleValue() : 10.0d;
        PaymentSystem system = (PaymentSystem) CollectionUtils.getOrNull(this.systemIndex, this.paymentSystems);
        double minPayAmount = system != null ? system.getMinPayAmount() : 1.0d;
        double maxPayAmount = system != null ? system.getMaxPayAmount() : 10000.0d;
        List fixedAmounts = system != null ? system.getFixedAmounts() : null;
        if (fixedAmounts == null || fixedAmounts.isEmpty()) {
            // Start at the first preset not below the current amount, then clamp the stepped index
            // to the list. Example: current 12 with i = 1 finds 15 at index 4, moves to index 5
            // and gives 20; current 10 with i = -1 finds index 3 and gives 5. Above 1000 no preset
            // matches, so the start falls back to index 3.
            double[] dArr = this.presetAmounts;
            int length = dArr.length;
            int index = -1;
            for (int i2 = 0; i2 < length; i2++) {
                if (dArr[i2] >= current) {
                    index = i2;
                    break;
                }
            }
            Integer found = index >= 0 ? Integer.valueOf(index) : null;
            // Step through the preset list, then keep the result inside the system's limits
            amount = MathUtils.clamp(dArr[MathUtils.clamp((found != null ? found.intValue() : 3) + i, 0, dArr.length - 1)], minPayAmount, maxPayAmount);
        } else {
            // Same search over the fixed amounts, but an amount above all of them starts at index
            // 0, and the system limits are not applied. Example: fixed 5, 10, 25 with current 12
            // starts at 25 (index 2); i = 1 gives (1 + 2 + 3) % 3 = 0, so 5.
            Iterator it = fixedAmounts.iterator();
            int i3 = 0;
            while (true) {
                if (!it.hasNext()) {
                    i3 = -1;
                    break;
                } else if (((Number) it.next()).doubleValue() >= current) {
                    break;
                } else {
                    i3++;
                }
            }
            Integer found = i3 >= 0 ? Integer.valueOf(i3) : null;
            int intValue = found != null ? found.intValue() : 0;
            // Fixed amounts wrap around in both directions
            amount = ((Number) fixedAmounts.get(((i + intValue) + fixedAmounts.size()) % fixedAmounts.size())).doubleValue();
        }
        // Stored in formatAmount's form, so 20.0 is kept as 20 and parses back to the same value
        // on the next step.
        this.creditAmount = formatAmount(amount);
        TextView textView = this.amountView;
        if (textView != null) {
            textView.setText(this.creditAmount + " $");
        }
        // Same cancel-then-launch as in changeSystem, so the refresh follows the latest amount.
        Job job = this.amountJob;
        if (job != null) {
            job.cancel(null);
        }
        CoroutineSuspendedLoop refresh = new CoroutineSuspendedLoop(this, null, 3);
        this.amountJob = Coroutines.launch(this.scope, null, null, refresh, 3);
    }

    /**
     * Steps the coin choice with wrap-around and shows its label, and does nothing while no coins
     * are loaded. Example: 3 coins at index 0 with i = -1 gives 2.
     */
    public final void changeCoin(int i) {
        if (!this.coinOptions.isEmpty()) {
            this.coinIndex = (i + this.coinIndex + this.coinOptions.size()) % this.coinOptions.size();
            TextView textView = this.coinValueView;
            if (textView != null) {
                textView.setText(((CoinOption) this.coinOptions.get(this.coinIndex)).label);
            }
        }
    }

    /**
     * A fixed 180 dp square, centered horizontally (gravity 1), with a white background and a 4 dp
     * inset around the bitmap.
     */
    public final ImageView createQrImageView() {
        ImageView imageView = new ImageView(this.activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.dimens.dp(180), this.dimens.dp(180));
        layoutParams.gravity = 1;
        layoutParams.topMargin = this.dimens.dp(8);
        layoutParams.bottomMargin = this.dimens.dp(8);
        imageView.setLayoutParams(layoutParams);
        imageView.setBackgroundColor(-1);
        imageView.setPadding(this.dimens.dp(4), this.dimens.dp(4), this.dimens.dp(4), this.dimens.dp(4));
        return imageView;
    }

    /**
     * A full-width button whose rounded GradientDrawable background updateButtonStyles recolors.
     * The second argument becomes the tag that picks its style there.
     */
    public final LinearLayout createButton(String str, String str2) {
        Context context = this.activity;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(17);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(150994943);
        gradientDrawable.setCornerRadius(this.dimens.cornerRadius());
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(this.dimens.paddingH(), this.dimens.dp(10), this.dimens.paddingH(), this.dimens.dp(10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = this.dimens.dp(10);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setTag(str2);
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(str);
        textView.setTextSize(13.0f);
        textView.setTextColor(-1);
        textView.setTypeface(null, 1);
        textView.setGravity(17);
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * A full-width row with an arrow at each end and a weighted center text tagged selector_value,
     * which callers look up to show the current value. The given tag picks the selector style in
     * updateButtonStyles.
     */
    public final LinearLayout createCoinSelector(String str) {
        Context context = this.activity;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(150994943);
        gradientDrawable.setCornerRadius(this.dimens.cornerRadius());
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(this.dimens.paddingH(), this.dimens.dp(10), this.dimens.paddingH(), this.dimens.dp(10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = this.dimens.dp(4);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setTag(str);
        Set rtlLanguages = unnamed.DisplayUtils.SUPPORTED_LANGUAGES;
        Context layoutContext = linearLayout.getContext();
        boolean isRtl = unnamed.DisplayUtils.isRtl(layoutContext);
        // The arrows swap sides in right-to-left layouts
        TextView textView = new TextView(linearLayout.getContext());
        textView.setText(isRtl ? "▸" : "◂");
        textView.setTextSize(14.0f);
        textView.setTextColor(-7827292);
        // Relative padding keeps each gap on the inner side of its arrow in both layout
        // directions.
        textView.setPaddingRelative(0, 0, this.dimens.dp(8), 0);
        linearLayout.addView(textView);
        TextView textView2 = new TextView(linearLayout.getContext());
        textView2.setTextSize(13.0f);
        textView2.setTextColor(-1249548);
        textView2.setTypeface(null, 1);
        textView2.setGravity(17);
        textView2.setTag("selector_value");
        textView2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        linearLayout.addView(textView2);
        TextView textView3 = new TextView(linearLayout.getContext());
        textView3.setText(isRtl ? "◂" : "▸");
        textView3.setTextSize(14.0f);
        textView3.setTextColor(-7827292);
        textView3.setPaddingRelative(this.dimens.dp(8), 0, 0, 0);
        linearLayout.addView(textView3);
        return linearLayout;
    }

    /**
     * Shows the calculating status, then launches the calculation coroutine for the current
     * system, or does nothing when there is no current system. The system is captured now, so a
     * later system change does not alter this request.
     */
    public static final void calculateAmount(Repository repository) {
        List list = repository.paymentSystems;
        PaymentSystem system = (PaymentSystem) CollectionUtils.getOrNull(repository.systemIndex, list);
        if (system == null) {
            return;
        }
        TextView textView = repository.calcStatusView;
        if (textView != null) {
            textView.setText(repository.activity.getString(R.string.fund_calculating));
        }
        TextView textView2 = repository.calcStatusView;
        if (textView2 != null) {
            textView2.setTextColor(-7827292);
        }
        Coroutines.launch(repository.scope, null, null, new AuthCoroutine(repository, system, null, 14), 3);
    }

    /**
     * Adds a QR image view to the content and loads the bitmap for the given text into it,
     * cancelling any QR load still running.
     */
    public final void showPaymentQr(PanelViews views, String str) {
        ImageView imageViewCreateQrImageView = createQrImageView();
        ((LinearLayout) views.content).addView(imageViewCreateQrImageView);
        Job job = this.qrJob;
        if (job != null) {
            job.cancel(null);
        }
        ViewBitmapLoader qrLoader = new ViewBitmapLoader(this, imageViewCreateQrImageView, str, null, 7);
        this.qrJob = Coroutines.launch(this.scope, null, null, qrLoader, 3);
    }

    /**
     * Joins the system's optional details and its minimum amount line with a spaced middle dot.
     * Without a current system the view keeps its old text. formatAmount turns a minimum of 5.0
     * into 5 for that line.
     */
    public final void updateSystemInfo(TextView textView) {
        PaymentSystem system = (PaymentSystem) CollectionUtils.getOrNull(this.systemIndex, this.paymentSystems);
        if (system == null) {
            return;
        }
        ArrayList arrayList = new ArrayList();
        String displayDetails = system.getDisplayDetails();
        if (displayDetails != null) {
            arrayList.add(displayDetails);
        }
        String string = this.activity.getString(R.string.fund_min_amount, formatAmount(system.getMinPayAmount()), system.getPsCurrency());
        arrayList.add(string);
        textView.setText(CollectionUtils.joinToString(arrayList, "  ·  ", null, null, null, 62));
    }

    /**
     * Replaces the panel content with the outcome of a payment init. The selection is stored
     * first, even when no panel has been built. Focus state is reset, the title names the system
     * and the mode chooses the body; modes 1, 2 and 4 end with a shared back button and a restyle,
     * while mode 3 returns early on each of its paths.
     */
    public static final void showResult(Repository repository, PaymentInitResult paymentInitResult, PaymentSystem paymentSystem, PaymentCalcResult paymentCalcResult) {
        String label;
        String userLogin;
        repository.viewState = ViewState.RESULT;
        repository.selectedSystem = paymentSystem;
        repository.selectedCalcResult = paymentCalcResult;
        PanelViews views = repository.panelViews;
        if (views == null) {
            return;
        }
        TextView textView = (TextView) views.title;
        LinearLayout linearLayout = (LinearLayout) views.content;
        repository.focusViews.clear();
        repository.focusActions.clear();
        repository.selectedIndex = 0;
        linearLayout.removeAllViews();
        textView.setText(repository.activity.getString(R.string.fund_payment_title, paymentSystem.getDisplayTitle()));
        // Branches 1 to 4 are the init modes in declaration order (DEEPLINK, REDIRECT, HTML, ERROR).
        int i = paymentInitResult.getMode().ordinal() + 1;
        if (i == 1) {
            // Mode 1: a QR code of the payment link, plus a card with the amount, the credit, the
            // shortened address and the login as MEMO.
            String string = repository.activity.getString(R.string.fund_scan_qr);
            linearLayout.addView(repository.createHeader(string));
            repository.showPaymentQr(views, paymentInitResult.getPaymentLink());
            LinearLayout linearLayout2 = new LinearLayout(repository.activity);
            linearLayout2.setOrientation(1);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(150994943);
            gradientDrawable.setCornerRadius(repository.dimens.cornerRadius());
            linearLayout2.setBackground(gradientDrawable);
            linearLayout2.setPadding(repository.dimens.paddingH(), repository.dimens.paddingV(), repository.dimens.paddingH(), repository.dimens.paddingV());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            layoutParams.topMargin = repository.dimens.dp(6);
            linearLayout2.setLayoutParams(layoutParams);
            // Amount and currency come from the init result when present; the calc quote fills in
            // whichever is missing.
            String payAmount = paymentInitResult.getPayAmount();
            if (payAmount == null) {
                payAmount = paymentCalcResult.getPsPayAmount();
            }
            String currency = paymentInitResult.getCurrency();
            if (currency == null) {
                currency = paymentCalcResult.getCurrency();
            }
            String string2 = repository.activity.getString(R.string.fund_label_amount);
            linearLayout2.addView(repository.createRow(string2, payAmount + " " + currency));
            String string3 = repository.activity.getString(R.string.fund_label_credit);
            linearLayout2.addView(repository.createRow(string3, repository.creditAmount + " $"));
            String psAccount = paymentInitResult.getPsAccount();
            if (psAccount != null) {
                String string4 = repository.activity.getString(R.string.fund_label_address);
                // The account is cut to its first 20 characters and always followed by an
                // ellipsis.
                linearLayout2.addView(repository.createRow(string4, StringUtils.take(psAccount, 20).concat("…")));
            }
            // A missing profile or login yields an empty string, and a blank login skips both the
            // MEMO row and its warning.
            UserProfile currentProfile = (UserProfile) repository.appComponents.session.getUserProfileState().getValue();
            if (currentProfile == null || (userLogin = currentProfile.getUserLogin()) == null) {
                userLogin = "";
            }
            if (!StringUtils.isBlank(userLogin)) {
                linearLayout2.addView(repository.createRow("MEMO:", userLogin));
                TextView textView2 = new TextView(repository.activity);
                textView2.setText(textView2.getContext().getString(R.string.fund_memo_warning));
                textView2.setTextSize(10.0f);
                textView2.setTextColor(-278748);
                textView2.setPadding(0, repository.dimens.dp(4), 0, 0);
                linearLayout2.addView(textView2);
            }
            linearLayout.addView(linearLayout2);
        } else if (i == 2) {
            // Mode 2: a QR code of the payment link, with the amount taken only from the calc
            // quote.
            String string5 = repository.activity.getString(R.string.fund_scan_qr_redirect);
            linearLayout.addView(repository.createHeader(string5));
            repository.showPaymentQr(views, paymentInitResult.getPaymentLink());
            LinearLayout linearLayout3 = new LinearLayout(repository.activity);
            linearLayout3.setOrientation(1);
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setColor(150994943);
            gradientDrawable2.setCornerRadius(repository.dimens.cornerRadius());
            linearLayout3.setBackground(gradientDrawable2);
            linearLayout3.setPadding(repository.dimens.paddingH(), repository.dimens.paddingV(), repository.dimens.paddingH(), repository.dimens.paddingV());
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
            layoutParams2.topMargin = repository.dimens.dp(6);
            linearLayout3.setLayoutParams(layoutParams2);
            String string6 = repository.activity.getString(R.string.fund_label_to_pay);
            linearLayout3.addView(repository.createRow(string6, paymentCalcResult.getPsPayAmount() + " " + paymentCalcResult.getCurrency()));
            String string7 = repository.activity.getString(R.string.fund_label_credit);
            linearLayout3.addView(repository.createRow(string7, repository.creditAmount + " $"));
            TextView textView3 = new TextView(repository.activity);
            textView3.setText(textView3.getContext().getString(R.string.fund_open_link));
            textView3.setTextSize(11.0f);
            textView3.setTextColor(-7827292);
            textView3.setPadding(0, repository.dimens.dp(4), 0, 0);
            linearLayout3.addView(textView3);
            linearLayout.addView(linearLayout3);
        } else if (i == 3) {
            String htmlData = paymentInitResult.getHtml();
            if (htmlData == null) {
                htmlData = "";
            }
            // Collect every <option> of the checkout page as a coin choice
            Regex pattern = OPTION_PATTERN;
            if (htmlData.length() < 0) {
                throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + htmlData.length());
            }
            // Each match becomes a CoinOption of trimmed value and trimmed label, in page order.
            // Kotlin sequences are lazy, so toList runs the whole search here.
            List coins = SequencesKt.toList(SequencesKt.map(pattern.findAll(htmlData, 0), match -> new CoinOption(StringUtils.trim(match.getGroupValues().get(1)).toString(), StringUtils.trim(match.getGroupValues().get(2)).toString())));
            // When options are present the screen switches to coin selection. Focus resets again,
            // coinIndex starts at the first option, and three focus entries are added in this
            // order: selector, continue button, back button.
            if (!coins.isEmpty()) {
                repository.viewState = ViewState.COIN_SELECT;
                repository.focusViews.clear();
                repository.focusActions.clear();
                repository.selectedIndex = 0;
                linearLayout.removeAllViews();
                textView.setText(repository.activity.getString(R.string.fund_choose_coin));
                repository.coinOptions = coins;
                repository.coinIndex = 0;
                String string8 = repository.activity.getString(R.string.fund_coin_network);
                linearLayout.addView(repository.createHeader(string8));
                LinearLayout linearLayoutCreateCoinSelector = repository.createCoinSelector("coin_selector");
                TextView textView4 = (TextView) linearLayoutCreateCoinSelector.findViewWithTag("selector_value");
                repository.coinValueView = textView4;
                if (textView4 != null) {
                    CoinOption coinOption = (CoinOption) CollectionUtils.firstOrNull(coins);
                    if (coinOption == null || (label = coinOption.label) == null) {
                        label = "—";
                    }
                    textView4.setText(label);
                }
                linearLayout.addView(linearLayoutCreateCoinSelector);
                repository.focusViews.add(linearLayoutCreateCoinSelector);
                // Each action is added right after its view, keeping the two lists paired by
                // position.
                repository.focusActions.add(new unnamed.ClickAction(repository, 7));
                String string9 = repository.activity.getString(R.string.fund_continue);
                LinearLayout linearLayoutCreateButton = repository.createButton(string9, "submit_button");
                linearLayout.addView(linearLayoutCreateButton);
                repository.focusViews.add(linearLayoutCreateButton);
                repository.focusActions.add(new unnamed.ClickAction(repository, 8));
                String string10 = repository.activity.getString(R.string.fund_hint_back);
                LinearLayout linearLayoutCreateButton2 = repository.createButton(string10, "back_button");
                linearLayout.addView(linearLayoutCreateButton2);
                repository.focusViews.add(linearLayoutCreateButton2);
                repository.focusActions.add(new unnamed.ClickAction(repository, 0));
                // Restyles now, because this path returns before the shared back button below.
                repository.updateButtonStyles();
                return;
            }
            // Without options the labelled checkout fields are tried, and failing those only an
            // error line is shown. Neither path adds a focus entry or a back button.
            PaymentDetails paymentDetailsParseCheckoutHtml = parseCheckoutHtml(htmlData);
            if (paymentDetailsParseCheckoutHtml != null) {
                repository.showPaymentDetails(views, paymentDetailsParseCheckoutHtml);
                return;
            }
            String string11 = repository.activity.getString(R.string.fund_use_web);
            linearLayout.addView(repository.createErrorView(string11));
            return;
        } else if (i == 4) {
            // Mode 4 shows the init error text, or a generic message when there is none.
            String strError = paymentInitResult.getError();
            if (strError == null) {
                strError = repository.activity.getString(R.string.fund_unknown_error);
            }
            linearLayout.addView(repository.createErrorView(strError));
        } else {
            Failures.noWhenBranchMatched();
            return;
        }
        // Shared ending for modes 1, 2 and 4: one back button, the only focus entry on those
        // screens, then the restyle that highlights it at index 0.
        String string12 = repository.activity.getString(R.string.fund_hint_back);
        LinearLayout linearLayoutCreateButton3 = repository.createButton(string12, "back_button");
        linearLayout.addView(linearLayoutCreateButton3);
        repository.focusViews.add(linearLayoutCreateButton3);
        repository.focusActions.add(new unnamed.ClickAction(repository, 6));
        repository.updateButtonStyles();
    }

    /**
     * Whole values print without decimals and all others with two: 10.0 gives "10" and 12.5 gives
     * "12.50". String.format uses the root locale, so the decimal mark is always a dot.
     */
    public static String formatAmount(double d) {
        // A value counts as whole when casting it to long and back gives it unchanged; 12.5 casts
        // to 12, which differs, so the two-decimal branch runs.
        long j = (long) d;
        return d == ((double) j) ? String.valueOf(j) : String.format(Locale.ROOT, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(d)}, 1));
    }

    /**
     * Appends to the content without clearing it: a header, a QR image when the details carry one,
     * a card of amount, network, address and credit, and a warning line. This QR loader is given
     * the whole details object rather than a string.
     */
    public final void showPaymentDetails(PanelViews views, PaymentDetails details) {
        LinearLayout linearLayout = (LinearLayout) views.content;
        String string = this.activity.getString(R.string.fund_scan_qr);
        linearLayout.addView(createHeader(string));
        if (details.qrImage != null) {
            ImageView imageViewCreateQrImageView = createQrImageView();
            linearLayout.addView(imageViewCreateQrImageView);
            Job job = this.qrJob;
            if (job != null) {
                job.cancel(null);
            }
            ViewBitmapLoader qrLoader = new ViewBitmapLoader(this, imageViewCreateQrImageView, details, null, 8);
            this.qrJob = Coroutines.launch(this.scope, null, null, qrLoader, 3);
        }
        LinearLayout linearLayout2 = new LinearLayout(this.activity);
        linearLayout2.setOrientation(1);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(150994943);
        gradientDrawable.setCornerRadius(this.dimens.cornerRadius());
        linearLayout2.setBackground(gradientDrawable);
        linearLayout2.setPadding(this.dimens.paddingH(), this.dimens.paddingV(), this.dimens.paddingH(), this.dimens.paddingV());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = this.dimens.dp(6);
        linearLayout2.setLayoutParams(layoutParams);
        String amount = details.amount;
        if (amount == null) {
            // A missing amount shows a dash. Missing currency and network become empty, and a
            // blank network skips its row.
            amount = "—";
        }
        String currency = details.currency;
        if (currency == null) {
            currency = "";
        }
        String network = details.network;
        String str = network != null ? network : "";
        String string2 = this.activity.getString(R.string.fund_label_amount);
        linearLayout2.addView(createRow(string2, amount + " " + currency));
        if (!StringUtils.isBlank(str)) {
            String string3 = this.activity.getString(R.string.fund_label_network);
            linearLayout2.addView(createRow(string3, str));
        }
        String address = details.address;
        if (address != null) {
            String string4 = this.activity.getString(R.string.fund_label_address);
            // Addresses longer than 24 characters show their first 20 plus an ellipsis, so a
            // 30-character address shows 20; addresses of 24 or fewer are shown whole.
            linearLayout2.addView(createRow(string4, address.length() > 24 ? StringUtils.take(address, 20).concat("…") : address));
        }
        String string5 = this.activity.getString(R.string.fund_label_credit);
        linearLayout2.addView(createRow(string5, this.creditAmount + " $"));
        linearLayout.addView(linearLayout2);
        TextView textView = new TextView(this.activity);
        textView.setText(textView.getContext().getString(R.string.fund_exact_amount_warning));
        textView.setTextSize(10.0f);
        textView.setTextColor(-278748);
        textView.setPadding(0, this.dimens.dp(6), 0, this.dimens.dp(2));
        linearLayout.addView(textView);
    }

    /**
     * Reads the first QR image, address and amount from checkout HTML. Each pattern is searched
     * separately from the start of the text, so their order in the page does not matter. Currency
     * and network come only from the amount match.
     */
    public static PaymentDetails parseCheckoutHtml(String str) {
        MatchResult qrMatch = QR_IMAGE_PATTERN.find(str, 0);
        String qrImage = qrMatch != null ? (String) qrMatch.getGroupValues().get(1) : null;
        MatchResult addressMatch = ADDRESS_PATTERN.find(str, 0);
        String rawAddress;
        String address = (addressMatch != null && (rawAddress = (String) addressMatch.getGroupValues().get(1)) != null) ? StringUtils.trim(rawAddress).toString() : null;
        MatchResult amountMatch = AMOUNT_PATTERN.find(str, 0);
        String amount = amountMatch != null ? (String) amountMatch.getGroupValues().get(1) : null;
        String amountSuffix = amountMatch != null ? (String) amountMatch.getGroupValues().get(2) : null;
        String currency;
        String network;
        if (amountSuffix != null) {
            // The text after the amount holds the currency and, optionally, the network
            List parts = StringUtils.split(amountSuffix, new String[]{"•", "·", "/"});
            String first = (String) CollectionUtils.getOrNull(0, parts);
            currency = first != null ? StringUtils.trim(first).toString() : null;
            String second = (String) CollectionUtils.getOrNull(1, parts);
            network = second != null ? StringUtils.trim(second).toString() : null;
        } else {
            currency = null;
            network = null;
        }
        // Null only when none of the three fields was found; showResult then falls back to the
        // error line.
        if (qrImage == null && address == null && amount == null) {
            return null;
        }
        return new PaymentDetails(qrImage, amount, currency, address, network);
    }

}
