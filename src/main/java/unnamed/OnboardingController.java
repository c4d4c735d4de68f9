/*
 * Drives a step-by-step onboarding overlay: a language list, a server step and a sort-profile
 * list, all drawn into the `content` frame of an `OnboardingBinding` that must be assigned to
 * `views` before anything is shown. `render` rebuilds the title, step label, progress dots and
 * list rows for the current `step` and resets keyboard focus. `moveSelection`, `select` and
 * `navigate` change the selection or advance the step. `nextStep` and `hide` cancel any running
 * server or profile job before moving on. The chosen language is saved through `DisplayUtils`, and
 * the chosen sort profile is handed to `MainViewModel.selectProfile`. Finishing calls
 * `onFinished`.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selsavel.player.MainActivity;
import com.selsavel.player.R;
import com.selsavel.player.data.model.UserProfile;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.Job;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class OnboardingController {
    public final MainViewModel appComponent;
    public final MainActivity activity;
    public final LifecycleCoroutineScope scope;
    public final DimensHelper dimens;
    public final ViewGroup container;
    public OnboardingBinding views;
    /**
     * Current step: 0 is language, 1 is servers, 2 is sort profiles. `nextStep` never leaves it at
     * 1, so the server step is reached only if `step` is set to 1 directly.
     */
    public int step;
    /**
     * Number of steps counted by the label and the dots. `nextStep` recomputes it as 3 when more
     * than one sort profile exists, else 2.
     */
    public int totalSteps;
    /**
     * Index into `languages` of the row under the cursor. It can differ from the saved language
     * until `applyLanguage` runs.
     */
    public int language;

    public final List<LanguageItem> languages;
    public final ArrayList<View> languageRows;
    /**
     * On the language step this holds the language list's scroll view, which is the one
     * `moveSelection` scrolls.
     */
    public ScrollView serverScroll;
    public LinearLayout serverLayout;
    public TextView serverStatus;
    public TextView serverProgress;
    public TextView serverError;
    public Job serverLoadJob;
    public Job profileLoadJob;
    public final ArrayList<View> serverRows;
    public boolean loadingServers;
    public boolean serverUnavailable;
    public ScrollView sortScroll;
    public final ArrayList<View> sortRows;
    /**
     * Index into `sortRows`: row 0 is the default entry, and row k maps to the k-th profile with a
     * non-zero id.
     */
    public int sortIndex;
    /**
     * Keyboard focus: 0 is the list, 1 is the skip button and 2 is the primary button. On the
     * server step any value of 1 or more counts as the primary button.
     */
    public int focus;
    /**
     * Called once the last step is applied or passed, after the overlay is hidden.
     */
    public Dismisser onFinished;
    public Dismisser languageDismisser;
    /** Leaves the onboarding without finishing it (BACK). */
    public Dismisser onSkip;
    public final double threshold;

    public OnboardingController(MainActivity activity, ViewGroup container, MainViewModel appComponent, LifecycleCoroutineScope activityScope, DimensHelper dimensionModel) {
        // `getClass()` here only forces a `NullPointerException` early if either argument is null.
        appComponent.getClass();
        dimensionModel.getClass();
        this.activity = activity;
        this.container = container;
        this.appComponent = appComponent;
        this.scope = activityScope;
        this.dimens = dimensionModel;
        // Provisional count; `nextStep` replaces it from the current sort profiles.
        this.totalSteps = 3;
        this.languages = DisplayUtils.LANGUAGES;
        this.languageRows = new ArrayList();
        this.serverRows = new ArrayList();
        this.threshold = 30.0;
        this.sortRows = new ArrayList();
    }

    /**
     * Moves the language cursor by a signed delta. A move that would leave 0..size-1 is ignored,
     * so the cursor stops at the ends instead of wrapping.
     */
    public final void moveSelection(int i) {
        int i2 = this.language + i;
        if (i2 >= 0 && i2 < this.languages.size()) {
            this.language = i2;
            updateLanguageHighlight();
            // `serverScroll` is the language scroll view here, because `render` assigns it on step
            // 0.
            scrollTo(this.serverScroll, this.languageRows, this.language);
        }
    }

    /**
     * Applies the current step and advances. The language step saves the language first, the
     * server step stops a running load, and the sort step applies the profile and finishes
     * directly instead of going through `nextStep`.
     */
    public final void navigate() {
        int i = this.step;
        if (i == 0) {
            applyLanguage();
            nextStep();
        } else if (i != 1) {
            if (i == 2) {
                applySort();
                hide();
                Dismisser dismisser = this.onFinished;
                if (dismisser != null) {
                    dismisser.b();
                }
            }
        } else {
            // A server load still in flight is cancelled so its coroutine does not keep writing
            // into views that the next `render` discards.
            if (this.loadingServers) {
                Job job = this.serverLoadJob;
                if (job != null) {
                    job.cancel(null);
                }
                this.loadingServers = false;
            }
            nextStep();
        }
    }

    /**
     * OK: on the skip button (focus 1, not shown on the server step) the step is passed over
     * without applying it; anywhere else the step is applied as navigate does.
     */
    public final void select() {
        if (this.step != 1 && this.focus == 1) {
            nextStep();
        } else {
            navigate();
        }
    }

    /**
     * Cancels both background jobs before the step changes, because their views are about to be
     * replaced or hidden.
     */
    public final void nextStep() {
        Job job = this.serverLoadJob;
        if (job != null) {
            job.cancel(null);
        }
        Job job2 = this.profileLoadJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        this.loadingServers = false;
        // From step 0 this becomes 1, then 2 because of the skip below. If only one sort profile
        // exists, totalSteps is 2 and 2 >= 2 ends the onboarding straight after the language step.
        int i = this.step + 1;
        this.step = i;
        // The server step is always skipped.
        if (i == 1) {
            this.step = i + 1;
        }
        // Recomputed on every advance, so the step label and dots follow the current profile list.
        this.totalSteps = ((List) this.appComponent.sortProfiles.getValue()).size() > 1 ? 3 : 2;
        if (this.step >= this.totalSteps) {
            hide();
            Dismisser dismisser = this.onFinished;
            if (dismisser != null) {
                dismisser.b();
                return;
            }
            return;
        }
        // Focus goes back to the list so the new step opens with a row under the cursor.
        this.focus = 0;
        render();
    }

    /**
     * Stops both jobs and hides the overlay root. Fields and views are kept, so a later `render`
     * can redraw it.
     */
    public final void hide() {
        Job job = this.serverLoadJob;
        if (job != null) {
            job.cancel(null);
        }
        Job job2 = this.profileLoadJob;
        if (job2 != null) {
            job2.cancel(null);
        }
        this.loadingServers = false;
        OnboardingBinding views2 = this.views;
        if (views2 != null) {
            View root = (FrameLayout) views2.root;
            if (root != null) {
                // 8 is `View.GONE`: the overlay takes no space while hidden.
                root.setVisibility(8);
            }
        }
    }

    /**
     * Rebuilds the whole overlay for `step`. It does nothing until `views` is set. Content and
     * dots are removed and recreated each time, so the row lists are cleared before being refilled
     * to keep their indices aligned with the new views.
     */
    public final void render() {
        OnboardingBinding views2 = this.views;
        if (views2 != null) {
            TextView textView = (TextView) views2.title;
            TextView textView2 = (TextView) views2.subtitle;
            TextView textView3 = (TextView) views2.stepLabel;
            LinearLayout linearLayout = (LinearLayout) views2.dots;
            FrameLayout frameLayout = (FrameLayout) views2.content;
            TextView textView4 = (TextView) views2.primaryButton;
            TextView textView5 = (TextView) views2.skipButton;
            // Shown one-based: step 0 of 3 reads as 1 and 3.
            textView3.setText(this.activity.getString(R.string.onboarding_step, Integer.valueOf(this.step + 1), Integer.valueOf(this.totalSteps)));
            linearLayout.removeAllViews();
            // One dot per counted step; the current one is 8dp and the others 6dp, each with a 6dp
            // end margin.
            for (int i = 0; i < this.totalSteps; i++) {
                View view = new View(this.activity);
                int g = this.step == i ? this.dimens.dp(8) : this.dimens.dp(6);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(g, g);
                layoutParams.setMarginEnd(this.dimens.dp(6));
                view.setLayoutParams(layoutParams);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(this.step == i ? -11497217 : -11906968);
                view.setBackground(gradientDrawable);
                linearLayout.addView(view);
            }
            frameLayout.removeAllViews();
            // The skip button is hidden on the server step (8 is GONE, 0 is VISIBLE), which is why
            // `select` and `updateButtons` treat focus 1 differently there.
            textView5.setVisibility(this.step == 1 ? 8 : 0);
            this.focus = 0;
            int i2 = this.step;
            if (i2 == 0) {
                textView.setText(this.activity.getString(R.string.onboarding_lang_title));
                textView2.setText(this.activity.getString(R.string.onboarding_lang_subtitle));
                textView4.setText(this.activity.getString(R.string.onboarding_continue));
                ScrollView scrollView = new ScrollView(this.activity);
                // -1 is MATCH_PARENT; the list is capped at 220dp tall and scrolls inside that
                // height.
                scrollView.setLayoutParams(new ViewGroup.LayoutParams(-1, this.dimens.dp(220)));
                scrollView.setVerticalScrollBarEnabled(false);
                scrollView.setOverScrollMode(2);
                this.serverScroll = scrollView;
                LinearLayout linearLayout2 = new LinearLayout(this.activity);
                linearLayout2.setOrientation(1);
                linearLayout2.setPadding(0, this.dimens.dp(4), 0, this.dimens.dp(4));
                this.languageRows.clear();
                // The saved language code decides which row gets the check mark and where the
                // cursor starts.
                String b2 = DisplayUtils.getSavedLanguage(this.activity);
                int i3 = 0;
                for (LanguageItem languageItem : this.languages) {
                    int i4 = i3 + 1;
                    boolean z = languageItem.code.equals(b2);
                    View buildLanguageRow = buildLanguageRow(languageItem.label, z);
                    linearLayout2.addView(buildLanguageRow);
                    this.languageRows.add(buildLanguageRow);
                    // The cursor starts on the saved language. If no code matches, `language`
                    // keeps its previous value.
                    if (z) {
                        this.language = i3;
                    }
                    i3 = i4;
                }
                scrollView.addView(linearLayout2);
                frameLayout.addView(scrollView);
                updateLanguageHighlight();
                // Brings the cursor row into view once the list is attached.
                scrollTo(scrollView, this.languageRows, this.language);
            } else if (i2 == 1) {
                textView.setText(this.activity.getString(R.string.onboarding_server_title));
                textView2.setText(this.activity.getString(R.string.onboarding_server_subtitle));
                // Server state is reset here, and `loadServers` sets it again if servers exist.
                this.serverUnavailable = false;
                this.loadingServers = false;
                this.serverRows.clear();
                LinearLayout linearLayout3 = new LinearLayout(this.activity);
                linearLayout3.setOrientation(1);
                linearLayout3.setPadding(0, this.dimens.dp(8), 0, this.dimens.dp(8));
                this.serverLayout = linearLayout3;
                TextView textView6 = new TextView(this.activity);
                textView6.setTextSize(14.0f);
                textView6.setTextColor(-7827292);
                Context context = textView6.getContext();
                context.getClass();
                textView6.setText(context.getString(R.string.server_preparing));
                textView6.setPaddingRelative(this.dimens.dp(4), 0, 0, this.dimens.dp(8));
                this.serverStatus = textView6;
                linearLayout3.addView(textView6);
                TextView textView7 = new TextView(this.activity);
                textView7.setTextSize(13.0f);
                textView7.setTextColor(-11906968);
                textView7.setVisibility(8);
                textView7.setPaddingRelative(this.dimens.dp(4), 0, 0, this.dimens.dp(4));
                this.serverProgress = textView7;
                linearLayout3.addView(textView7);
                TextView textView8 = new TextView(this.activity);
                textView8.setTextSize(14.0f);
                textView8.setTextColor(-1249548);
                textView8.setVisibility(8);
                textView8.setPaddingRelative(this.dimens.dp(4), this.dimens.dp(8), 0, 0);
                this.serverError = textView8;
                linearLayout3.addView(textView8);
                frameLayout.addView(linearLayout3);
                // The primary button reads as skip while servers load. `loadServers` switches it
                // to continue when none are available.
                textView5.setVisibility(8);
                textView4.setText(this.activity.getString(R.string.onboarding_skip));
                this.focus = 0;
                UserProfile userProfile = (UserProfile) this.appComponent.userProfile.getValue();
                // With no profile or no servers yet, the profile is loaded first in a coroutine.
                // Any earlier profile job is cancelled so only one runs.
                if (userProfile == null || userProfile.getServers().isEmpty()) {
                    Job job = this.profileLoadJob;
                    if (job != null) {
                        job.cancel(null);
                    }
                    this.profileLoadJob = Coroutines.launch(this.scope, null, null, new ProfileLoadCoroutine(this, null, 5), 3);
                } else {
                    loadServers();
                }
            } else if (i2 == 2) {
                textView.setText(this.activity.getString(R.string.onboarding_sort_title));
                textView2.setText(this.activity.getString(R.string.onboarding_sort_subtitle));
                textView4.setText(this.activity.getString(R.string.onboarding_finish));
                ScrollView scrollView2 = new ScrollView(this.activity);
                scrollView2.setLayoutParams(new ViewGroup.LayoutParams(-1, this.dimens.dp(180)));
                scrollView2.setVerticalScrollBarEnabled(false);
                scrollView2.setOverScrollMode(2);
                this.sortScroll = scrollView2;
                LinearLayout linearLayout4 = new LinearLayout(this.activity);
                linearLayout4.setOrientation(1);
                linearLayout4.setPadding(0, this.dimens.dp(4), 0, this.dimens.dp(4));
                this.sortRows.clear();
                // Rows are built as the default entry followed by each profile with a non-zero id,
                // in list order. A profile with id 0 is not listed again because the default row
                // stands for it.
                List<ProfileItem> list = (List<ProfileItem>) this.appComponent.sortProfiles.getValue();
                int intValue = ((Number) this.appComponent.sortProfileId.getValue()).intValue();
                String string = this.activity.getString(R.string.sort_default);
                string.getClass();
                // The default row is checked when the selected profile id is 0.
                View buildLanguageRow2 = buildLanguageRow(string, intValue == 0);
                linearLayout4.addView(buildLanguageRow2);
                this.sortRows.add(buildLanguageRow2);
                for (ProfileItem profileItem : list) {
                    if (profileItem.id != 0) {
                        String str = profileItem.name;
                        // A blank profile name falls back to a formatted label built from the id.
                        if (StringUtils.isBlank(str)) {
                            String string2 = this.activity.getString(R.string.sort_profile, Integer.valueOf(profileItem.id));
                            string2.getClass();
                            str = string2;
                        }
                        View buildLanguageRow3 = buildLanguageRow(str, intValue == profileItem.id);
                        linearLayout4.addView(buildLanguageRow3);
                        this.sortRows.add(buildLanguageRow3);
                    }
                }
                Integer num = null;
                // Finds the first row whose profile id equals the selected id. For profiles [0, 4,
                // 7] with 7 selected, the rows are default, 4, 7, and row 2 maps to
                // `namedProfiles[1]` with id 7, so `sortIndex` becomes 2.
                Iterator it = new IntRange(0, this.sortRows.size() - 1).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    int intValue2 = ((Number) next).intValue();
                    boolean matches;
                    if (intValue2 != 0) {
                        // Row 0 is the default entry; the other rows follow the profiles with a non-zero id.
                        ArrayList<ProfileItem> namedProfiles = new ArrayList<>();
                        for (ProfileItem item : list) {
                            if (item.id != 0) {
                                namedProfiles.add(item);
                            }
                        }
                        matches = intValue2 - 1 < namedProfiles.size() && namedProfiles.get(intValue2 - 1).id == intValue;
                    } else {
                        matches = intValue == 0;
                    }
                    if (matches) {
                        num = (Integer) next;
                        break;
                    }
                }
                Integer num2 = num;
                // If the selected id matches no row, the cursor falls back to the default row.
                this.sortIndex = num2 != null ? num2.intValue() : 0;
                scrollView2.addView(linearLayout4);
                frameLayout.addView(scrollView2);
                updateSortHighlight();
                scrollTo(scrollView2, this.sortRows, this.sortIndex);
            }
            // Applies the focus styles to both buttons, and on the list steps refreshes the row
            // highlights for focus 0.
            updateButtons();
            OnboardingBinding timerDialogContext = this.views;
            if (timerDialogContext != null) {
                ((TextView) timerDialogContext.navHint).setText(this.activity.getString(R.string.onboarding_nav_hint));
            }
        }
    }

    /**
     * Fills the server step from the current profile. A missing profile is treated like an empty
     * server list.
     */
    public final void loadServers() {
        UserProfile profile = (UserProfile) this.appComponent.userProfile.getValue();
        List servers = profile != null ? profile.getServers() : null;
        if (servers == null) {
            servers = EmptyLists.EMPTY;
        }
        // With no servers, the step shows an unavailable message, and the primary button reads
        // continue so the user can move on.
        if (servers.isEmpty()) {
            TextView textView = this.serverStatus;
            if (textView != null) {
                textView.setText(this.activity.getString(R.string.onboarding_server_unavailable));
            }
            TextView textView2 = this.serverStatus;
            if (textView2 != null) {
                textView2.setTextColor(-1096636);
            }
            this.serverUnavailable = true;
            OnboardingBinding timerDialogContext = this.views;
            if (timerDialogContext != null) {
                ((TextView) timerDialogContext.primaryButton).setText(this.activity.getString(R.string.onboarding_continue));
            }
            return;
        }
        // `loadingServers` tells `navigate` to cancel this job if the user moves on before it
        // ends.
        this.loadingServers = true;
        this.serverRows.clear();
        TextView textView3 = this.serverProgress;
        if (textView3 != null) {
            textView3.setVisibility(0);
        }
        TextView textView4 = this.serverError;
        if (textView4 != null) {
            textView4.setVisibility(8);
        }
        OnboardingBinding timerDialogContext2 = this.views;
        if (timerDialogContext2 != null) {
            ((TextView) timerDialogContext2.primaryButton).setText(this.activity.getString(R.string.onboarding_skip));
        }
        // The coroutine receives the server list and profile captured here, so later changes to
        // the profile do not affect this load.
        this.serverLoadJob = Coroutines.launch(this.scope, null, null, new ServerLoadCoroutine(servers, this, profile, null, 0), 3);
    }

    /**
     * Builds one selectable row, used for both language and sort entries. A selected row gets a
     * tinted background, a leading check mark and bold accent text. The background is a
     * `GradientDrawable` so the highlight methods can recolour it in place.
     */
    public final LinearLayout buildLanguageRow(String str, boolean z) {
        LinearLayout linearLayout = new LinearLayout(this.activity);
        linearLayout.setOrientation(0);
        linearLayout.setGravity(16);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(z ? 525373695 : 150994943);
        gradientDrawable.setCornerRadius(this.dimens.dp(8));
        linearLayout.setBackground(gradientDrawable);
        linearLayout.setPadding(this.dimens.dp(14), this.dimens.dp(10), this.dimens.dp(14), this.dimens.dp(10));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.bottomMargin = this.dimens.dp(2);
        linearLayout.setLayoutParams(layoutParams);
        // The check mark is a separate view, added only when selected, so it sits before the
        // label.
        if (z) {
            TextView textView = new TextView(linearLayout.getContext());
            textView.setText("\u2713 ");
            textView.setTextSize(14.0f);
            textView.setTextColor(-11497217);
            linearLayout.addView(textView);
        }
        TextView textView2 = new TextView(linearLayout.getContext());
        textView2.setText(str);
        textView2.setTextSize(14.0f);
        textView2.setTextColor(z ? -11497217 : -1249548);
        textView2.setTypeface(null, z ? 1 : 0);
        linearLayout.addView(textView2);
        return linearLayout;
    }

    /**
     * Restyles the skip and primary buttons from `focus`, then the list rows, because a row shows
     * the cursor ring only while focus is 0.
     */
    public final void updateButtons() {
        OnboardingBinding timerDialogContext = this.views;
        if (timerDialogContext != null) {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(this.dimens.dp(6));
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            gradientDrawable2.setCornerRadius(this.dimens.dp(6));
            // On the server step focus 1 already means the primary button, since the skip button
            // is hidden there.
            boolean z = this.step == 1 ? this.focus >= 1 : this.focus == 2;
            if (this.step != 1 && this.focus == 1) {
                gradientDrawable.setColor(441486591);
                gradientDrawable.setStroke(2, -867136257);
            } else {
                gradientDrawable.setColor(0);
                gradientDrawable.setStroke(0, 0);
            }
            if (z) {
                gradientDrawable2.setColor(441486591);
                gradientDrawable2.setStroke(2, -867136257);
            } else {
                gradientDrawable2.setColor(0);
                gradientDrawable2.setStroke(0, 0);
            }
            ((TextView) timerDialogContext.skipButton).setBackground(gradientDrawable);
            ((TextView) timerDialogContext.primaryButton).setBackground(gradientDrawable2);
            // The server step is not refreshed here because its rows carry no cursor highlight.
            int i = this.step;
            if (i == 0) {
                updateLanguageHighlight();
            } else if (i == 2) {
                updateSortHighlight();
            }
        }
    }

    /**
     * Recolours each language row in place. The row under the cursor gets the focus fill and
     * stroke while the list has focus; otherwise the saved language gets the selected tint and
     * every other row the plain one. Row i matches `languages[i]` because `render` builds them in
     * that order.
     */
    public final void updateLanguageHighlight() {
        Set set = DisplayUtils.SUPPORTED_LANGUAGES;
        String b2 = DisplayUtils.getSavedLanguage(this.activity);
        int i = 0;
        for (View view : this.languageRows) {
            int i2 = i + 1;
            Drawable background = view.getBackground();
            // Rows whose background is not a `GradientDrawable` are skipped and left unchanged.
            GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable != null) {
                boolean equals = this.languages.get(i).code.equals(b2);
                // The cursor ring wins over the selected tint, so a saved language under the
                // cursor shows only the ring.
                if (i == this.language && this.focus == 0) {
                    gradientDrawable.setColor(441486591);
                    gradientDrawable.setStroke(2, -867136257);
                } else if (equals) {
                    gradientDrawable.setColor(525373695);
                    gradientDrawable.setStroke(0, 0);
                } else {
                    gradientDrawable.setColor(150994943);
                    gradientDrawable.setStroke(0, 0);
                }
            }
            i = i2;
        }
    }

    /**
     * Saves the language under the cursor only when it differs from the saved one, so confirming
     * an unchanged language has no effect.
     */
    public final void applyLanguage() {
        LanguageItem languageItem = (LanguageItem) CollectionUtils.getOrNull(this.language, this.languages);
        if (languageItem != null && !languageItem.code.equals(DisplayUtils.getSavedLanguage(this.activity))) {
            DisplayUtils.saveLanguage(this.activity, languageItem.code);
            // Runs after the save, and the visible texts are then read again from resources.
            Dismisser dismisser = this.languageDismisser;
            if (dismisser != null) {
                dismisser.b();
            }
            // Every static label, including the skip-all button, is set again, because the overlay
            // is not rebuilt by this method.
            OnboardingBinding timerDialogContext = this.views;
            if (timerDialogContext != null) {
                ((TextView) timerDialogContext.title).setText(this.activity.getString(R.string.onboarding_lang_title));
                ((TextView) timerDialogContext.subtitle).setText(this.activity.getString(R.string.onboarding_lang_subtitle));
                ((TextView) timerDialogContext.stepLabel).setText(this.activity.getString(R.string.onboarding_step, Integer.valueOf(this.step + 1), Integer.valueOf(this.totalSteps)));
                ((TextView) timerDialogContext.primaryButton).setText(this.activity.getString(R.string.onboarding_continue));
                ((TextView) timerDialogContext.skipButton).setText(this.activity.getString(R.string.onboarding_skip));
                ((TextView) timerDialogContext.skipAllButton).setText(this.activity.getString(R.string.onboarding_skip_all));
                updateLanguageHighlight();
                OnboardingBinding timerDialogContext2 = this.views;
                if (timerDialogContext2 != null) {
                    ((TextView) timerDialogContext2.navHint).setText(this.activity.getString(R.string.onboarding_nav_hint));
                }
            }
        }
    }

    /**
     * Same highlight scheme as the language list, but the selected tint follows `sortProfileId` in
     * the view model rather than the cursor.
     */
    public final void updateSortHighlight() {
        int intValue = ((Number) this.appComponent.sortProfileId.getValue()).intValue();
        ArrayList<ProfileItem> namedProfiles = new ArrayList<>();
        for (Object item : (Iterable) this.appComponent.sortProfiles.getValue()) {
            if (((ProfileItem) item).id != 0) {
                namedProfiles.add((ProfileItem) item);
            }
        }
        int i = 0;
        for (View view : this.sortRows) {
            int i2 = i + 1;
            Drawable background = view.getBackground();
            GradientDrawable gradientDrawable = background instanceof GradientDrawable ? (GradientDrawable) background : null;
            if (gradientDrawable != null) {
                // Row 0 maps to no profile, and row k maps to `namedProfiles[k - 1]`.
                int i3 = i != 0 ? i - 1 : -1;
                // Row 0 and any row beyond the profile list count as id 0, so they match when the
                // default is selected.
                int i5 = (i3 < 0 || i3 >= namedProfiles.size()) ? 0 : namedProfiles.get(i3).id;
                boolean z = i5 == intValue;
                if (i == this.sortIndex && this.focus == 0) {
                    gradientDrawable.setColor(441486591);
                    gradientDrawable.setStroke(2, -867136257);
                } else if (z) {
                    gradientDrawable.setColor(525373695);
                    gradientDrawable.setStroke(0, 0);
                } else {
                    gradientDrawable.setColor(150994943);
                    gradientDrawable.setStroke(0, 0);
                }
            }
            i = i2;
        }
    }

    /**
     * Turns `sortIndex` into a profile id with the same row mapping as the highlights: row 0, or a
     * row past the end, gives 0. For rows default, 4, 7 and `sortIndex` 1, the id passed on is 4.
     */
    public final void applySort() {
        ArrayList<ProfileItem> namedProfiles = new ArrayList<>();
        for (Object item : (Iterable) this.appComponent.sortProfiles.getValue()) {
            if (((ProfileItem) item).id != 0) {
                namedProfiles.add((ProfileItem) item);
            }
        }
        int i = 0;
        int i2 = this.sortIndex;
        if (i2 != 0) {
            ProfileItem profileItem = (ProfileItem) CollectionUtils.getOrNull(i2 - 1, namedProfiles);
            i = profileItem != null ? profileItem.id : 0;
        }
        // The highlight is refreshed after the selection so the selected tint follows the new id.
        this.appComponent.selectProfile(i);
        updateSortHighlight();
    }

    /**
     * Scrolls the row at index i into view. A null scroll view or an index outside the list does
     * nothing.
     */
    public final void scrollTo(ScrollView scrollView, ArrayList<View> list, int i) {
        if (scrollView != null) {
            View view = (View) CollectionUtils.getOrNull(i, list);
            if (view != null) {
                // Queued with `post` rather than run at once, so it runs on a later pass of the UI
                // thread's message queue, after the rows just added are attached.
                scrollView.post(new ScrollAction(view, scrollView, this, 5));
            }
        }
    }
}
