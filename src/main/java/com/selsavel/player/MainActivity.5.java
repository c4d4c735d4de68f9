package com.selsavel.player;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.selsavel.player.data.model.AppUpdate;
import java.util.ArrayList;
import java.util.List;
import unnamed.ActivityBinding;
import unnamed.ActivityScope;
import unnamed.BannerOverlay;
import unnamed.BaseActivity;
import unnamed.BindingErrors;
import unnamed.CategoryPanel;
import unnamed.ChannelItemBinding;
import unnamed.Coroutines;
import unnamed.DigitCommitTask;
import unnamed.Dimens;
import unnamed.Dismisser;
import unnamed.EpgController;
import unnamed.FilterHelper;
import unnamed.HelpViews;
import unnamed.LevelSelector;
import unnamed.LoginViews;
import unnamed.MainActivityAction;
import unnamed.MainViewModel;
import unnamed.NumberInputHelper;
import unnamed.NumberOverlayBinding;
import unnamed.OnboardingBinding;
import unnamed.OnboardingController;
import unnamed.PanelViews;
import unnamed.ParentalPinRequest;
import unnamed.PinCallback;
import unnamed.ProfileSyncJob;
import unnamed.Screen;
import unnamed.ScrollOnLayoutChangeListener;
import unnamed.SyncWorker;
import unnamed.TimerDialogContext;
import unnamed.UiDelegate;
import unnamed.UpdateAction;
import unnamed.UpdateViews;
import unnamed.ViewFinder;
import unnamed.ZapController;
import unnamed.q11;
import unnamed.r9;
import unnamed.tp1;
import unnamed.vl0;

/**
 * Hosts the overlays of the main screen: number entry, parental PIN, login, onboarding, help and
 * update. Each overlay object is created on first use, attached to the shared overlay container
 * and reused on later calls. The methods that create overlays need the binding set first; if it is
 * still null they end with a thrown exception.
 */
public final class MainActivity extends BaseActivity {
   public ActivityBinding binding;
   public Dimens dpHelper;
   public ZapController zapController;
   public SyncWorker helperOverlay;
   public OnboardingBinding onboardingBinding;
   public ChannelItemBinding channelPanel;
   public TimerDialogContext timerUiController;
   public CategoryPanel categoryPanel;
   public SyncWorker hintOverlay;
   public EpgController epgController;
   public PanelViews channelInfoPanel;
   public LevelSelector levelSelector;
   public OnboardingController onboardingOverlay;
   public SyncWorker categoryAdapter2;
   public FilterHelper filterHelper;
   public NumberInputHelper errorHandler;
   public BannerOverlay bannerOverlay;
   public ParentalPinRequest parentalPinCallback;
   public Screen currentScreen;
   public final UiDelegate uiDelegate;

   /**
    * Routes a digit key by the current screen. On Onboarding the digit is ignored. On Login it
    * goes only to an existing level selector. On ParentalPin it fills the PIN. On any other screen
    * it goes to the channel number entry.
    */
   public final void onDigitEntered(int digit) {
      if (getViewModel().screenState.flow.getValue() == Screen.Login) {
         LevelSelector loginOverlay = this.levelSelector;
         if (loginOverlay != null) {
            loginOverlay.onDigit(digit);
            return;
         }
      } else if (getViewModel().screenState.flow.getValue() != Screen.Onboarding) {
         if (getViewModel().screenState.flow.getValue() == Screen.ParentalPin) {
            FilterHelper pinOverlay = this.filterHelper;
            if (pinOverlay != null) {
               // The digit is written at the current position before the position moves, so the
               // first four digits fill slots 0 to 3 in order.
               int[] digits = pinOverlay.digits;
               digits[pinOverlay.position] = digit;
               pinOverlay.renderDigits();
               int position = pinOverlay.position;
               // the PIN has four digits; the last one hands the PIN to the callback
               if (position < 3) {
                  position++;
                  pinOverlay.position = position;
                  pinOverlay.renderDigits();
                  return;
               }
               // Reached only once the fourth slot is filled. The position is not reset here, so a
               // further digit overwrites slot 3 and hands the PIN on again.
               String pin = r9.k0(digits);
               PinCallback callback = pinOverlay.onPinEntered;
               if (callback != null) {
                  callback.onPin(pin);
                  return;
               }
            }
         } else {
            // Creates the number entry lazily on the first digit and makes the shared overlay
            // container visible so the typed number can be seen.
            if (this.errorHandler == null) {
               ActivityBinding activityBinding = this.binding;
               if (activityBinding == null) {
                  vl0.P("binding");
                  throw null;
               }
               FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
               MainActivityAction action = new MainActivityAction(0, this);
               this.errorHandler = new NumberInputHelper(this, flOverlayContainer, action);
               ActivityBinding shownBinding = this.binding;
               if (shownBinding == null) {
                  vl0.P("binding");
                  throw null;
               }
               ((FrameLayout) shownBinding.overlayContainer).setVisibility(View.VISIBLE);
            }
            NumberInputHelper numberInput = this.errorHandler;
            if (numberInput != null) {
               DigitCommitTask commitTask = (DigitCommitTask) numberInput.commitTask;
               Handler handler = (Handler) numberInput.handler;
               StringBuilder entered = (StringBuilder) numberInput.digits;
               // at most four digits; every new digit restarts the two-second timer
               if (entered.length() < 4) {
                  StringBuilder builder = entered.append(digit);
                  ((TextView) ((NumberOverlayBinding) numberInput.views).numberText).setText(builder.toString());
                  // Removing the pending task before posting it again keeps a single commit in the
                  // queue. Digits typed one second apart therefore commit once, two seconds after
                  // the last one.
                  handler.removeCallbacks(commitTask);
                  handler.postDelayed(commitTask, 2000L);
               }
            }
         }
      }
   }

   /**
    * Starts the profile job only while the hint's root view is shown. Nothing happens if the hint
    * was never created or is hidden.
    */
   public final void refreshHintIfVisible() {
      SyncWorker hint = this.hintOverlay;
      if (hint != null) {
         View root = (LinearLayout) hint.target;
         if (root != null && root.getVisibility() == View.VISIBLE) {
            Coroutines.launch(q11.y(this), null, null, new ProfileSyncJob(this, null, 0), 3);
         }
      }
   }

   /**
    * Centres a category row without scrolling before the list has a real size. If the panel is
    * missing or the layout manager is not linear, the call does nothing.
    */
   public final void scrollToPositionWhenLaidOut(int index) {
      CategoryPanel panel = categoryPanel;
      if (panel == null) {
         return;
      }
      RecyclerView rv = panel.recyclerView;
      RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
      LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
      if (lm == null) {
         return;
      }
      // Scrolls right away when the list already has a height and has been laid out.
      if (rv.getHeight() != 0 && rv.isLaidOut()) {
         scrollItemToCenter(rv, lm, index);
      } else if (!rv.isLaidOut() || rv.isLayoutRequested()) {
         rv.addOnLayoutChangeListener(new ScrollOnLayoutChangeListener(rv, lm, index));
      } else {
         scrollItemToCenter(rv, lm, index);
      }
   }

   /**
    * Places the channel at index mid-list. The offset is (list height - item height) / 2, for
    * example (600 - 80) / 2 = 260 px from the top.
    */
   public final void centerItem(int index) {
      ChannelItemBinding panel = channelPanel;
      if (panel == null) {
         return;
      }

      RecyclerView rv = (RecyclerView) panel.list;
      RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
      LinearLayoutManager lm = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
      if (lm == null) {
         return;
      }

      View firstChild = rv.getChildAt(0);
      // With no child attached yet the item height counts as 0, so the row's top edge sits at half
      // the list height instead of being centred.
      int itemHeight = firstChild != null ? firstChild.getHeight() : 0;
      lm.scrollToPositionWithOffset(index, (rv.getHeight() - itemHeight) / 2);
   }

   /**
    * Shows the help overlay, inflating it only on the first call. Later calls reuse the same
    * views.
    */
   public final void showHelpOverlay() {
      ActivityBinding activityBinding;
      if (categoryAdapter2 == null) {
         activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }

         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         categoryAdapter2 = new SyncWorker(this, flOverlayContainer);
      }

      activityBinding = binding;
      if (activityBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) activityBinding.overlayContainer).setVisibility(View.VISIBLE);
      SyncWorker helpOverlay = categoryAdapter2;
      if (helpOverlay != null) {
         if (helpOverlay.views == null) {
            // The layout is inflated without attaching and then added by hand, so the container
            // gets exactly one help view.
            LayoutInflater inflater = LayoutInflater.from((MainActivity) helpOverlay.target);
            ViewGroup container = (ViewGroup) helpOverlay.container;
            View view = inflater.inflate(R.layout.overlay_help, container, false);
            container.addView(view);
            if (view == null) {
               BindingErrors.fail("rootView");
               return;
            }
            FrameLayout layout = (FrameLayout) view;
            helpOverlay.views = new HelpViews(13, layout);
            helpOverlay.scrollView = SyncWorker.findScrollView(layout);
         }
         HelpViews views = (HelpViews) helpOverlay.views;
         if (views != null) {
            ((FrameLayout) views.root).setVisibility(View.VISIBLE);
         }
         ScrollView scrollView = (ScrollView) helpOverlay.scrollView;
         if (scrollView != null) {
            // Every showing starts at the top, even if the overlay was left scrolled down before.
            scrollView.scrollTo(0, 0);
         }
      }
   }

   /**
    * Shows the login overlay. Code cells and keypad are built once, but the entry state is reset
    * on every showing.
    */
   public final void showLoginOverlay() {
      if (levelSelector == null) {
         ActivityBinding activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }
         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         LevelSelector selector = new LevelSelector(this, flOverlayContainer);
         selector.onCodeEntered = new MainActivityAction(5, this);
         this.levelSelector = selector;
      }

      ActivityBinding shownBinding = this.binding;
      if (shownBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) shownBinding.overlayContainer).setVisibility(View.VISIBLE);
      LevelSelector loginOverlay = this.levelSelector;
      if (loginOverlay != null) {
         MainActivity activity = loginOverlay.activity;
         if (loginOverlay.views == null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup container = loginOverlay.container;
            View view = inflater.inflate(R.layout.overlay_login, container, false);
            container.addView(view);
            // id tracks the view being looked up, so a failure message names the missing resource.
            // The first missing view stops the binding and nothing is built.
            int id = R.id.llCodeDigits;
            LinearLayout llCodeDigits = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llCodeDigits);
            if (llCodeDigits == null) {
               BindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
            id = R.id.llNumpad;
            LinearLayout llNumpad = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llNumpad);
            if (llNumpad == null) {
               BindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
            id = R.id.tvLoginSubtitle;
            TextView tvLoginSubtitle = (TextView) ViewFinder.findChildViewById(view, R.id.tvLoginSubtitle);
            if (tvLoginSubtitle == null) {
               BindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
            FrameLayout root = (FrameLayout) view;
            loginOverlay.views = new LoginViews(root, llCodeDigits, llNumpad, tvLoginSubtitle);
            ArrayList digitCells = loginOverlay.digitCells;
            // Clearing both the container and the list keeps digitCells in step with the cells on
            // screen.
            llCodeDigits.removeAllViews();
            digitCells.clear();
            // six code cells, with a wider gap after the third one
            for (int cellIndex = 0; cellIndex < 6; cellIndex++) {
               TextView cell = new TextView(activity);
               int width = (int) (44 * loginOverlay.density());
               int height = (int) (58 * loginOverlay.density());
               ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(width, height);
               float margin = cellIndex == 2 ? (float) 16 : 8;
               params.setMarginEnd((int) (loginOverlay.density() * margin));
               cell.setLayoutParams(params);
               cell.setGravity(17);
               cell.setTextSize(24.0F);
               cell.setTypeface(Typeface.create(Typeface.MONOSPACE, 1));
               cell.setTextColor(-1249548);
               cell.setBackground(loginOverlay.cellBackground(1.0F, 150994943, 234881023));
               cell.setText("");
               digitCells.add(cell);
               llCodeDigits.addView(cell);
            }
            LoginViews views = loginOverlay.views;
            if (views != null) {
               ViewGroup numpad = (LinearLayout) views.numpad;
               numpad.removeAllViews();
               // keypad of four rows with three keys each
               for (int row = 0; row < 4; row++) {
                  LinearLayout rowLayout = new LinearLayout(activity);
                  LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
                  // Only rows after the first get a top margin, so the spacing sits between rows
                  // and not above the keypad.
                  if (row > 0) {
                     rowParams.topMargin = (int) (loginOverlay.density() * 8);
                  }
                  rowLayout.setLayoutParams(rowParams);
                  rowLayout.setOrientation(0);
                  rowLayout.setGravity(17);
                  for (int column = 0; column < 3; column++) {
                     String label = (String) ((List) loginOverlay.keyLabels.get(row)).get(column);
                     TextView key = new TextView(activity);
                     int keyHeight = (int) (52 * loginOverlay.density());
                     // A zero width with weight 1 makes the three keys in a row share the row
                     // width equally.
                     ViewGroup.MarginLayoutParams keyParams = new LinearLayout.LayoutParams(0, keyHeight, 1.0F);
                     if (column > 0) {
                        keyParams.setMarginStart((int) (loginOverlay.density() * 8));
                     }
                     key.setLayoutParams(keyParams);
                     key.setGravity(17);
                     key.setText(label);
                     // Labels longer than one character get the smaller text size so they fit in a
                     // key of the same width.
                     key.setTextSize(label.length() > 1 ? 13.0F : 22.0F);
                     key.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
                     key.setTextColor(-1249548);
                     GradientDrawable drawable = new GradientDrawable();
                     drawable.setCornerRadius(loginOverlay.density() * 12);
                     drawable.setColor(1493633803);
                     drawable.setStroke((int) (loginOverlay.density() * 1), 234881023);
                     key.setBackground(drawable);
                     loginOverlay.keys[row][column] = key;
                     rowLayout.addView(key);
                  }
                  numpad.addView(rowLayout);
               }
            }
         }
         LoginViews views = loginOverlay.views;
         if (views != null) {
            View root = (FrameLayout) views.root;
            if (root != null) {
               root.setVisibility(View.VISIBLE);
            }
         }
         // The reset runs on every showing, so reopening login starts with an empty code, the
         // focus on the first key and no submission in progress.
         loginOverlay.enteredDigits.clear();
         loginOverlay.submitting = false;
         loginOverlay.selectedRow = 0;
         loginOverlay.selectedColumn = 0;
         loginOverlay.renderDigits();
         loginOverlay.renderKeys();
         loginOverlay.renderStatus();
         ValueAnimator animator = loginOverlay.animator;
         if (animator != null) {
            // Stops any animation left from an earlier showing before the reference is dropped, so
            // it cannot keep changing the views.
            animator.cancel();
         }
         loginOverlay.animator = null;
      }
   }

   /**
    * Shows the onboarding overlay and restarts it from the first step on every call.
    */
   public final void showOnboardingOverlay() {
      if (onboardingOverlay == null) {
         ActivityBinding activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }
         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         MainViewModel viewModel = this.getViewModel();
         ActivityScope scope = q11.y(this);
         Dimens dimens = this.dpHelper;
         if (dimens == null) {
            vl0.P("dp");
            throw null;
         }
         OnboardingController onboardingController = new OnboardingController(this, flOverlayContainer, viewModel, scope, dimens);
         onboardingController.onComplete = new Dismisser(1, this);
         onboardingController.onSkip = new Dismisser(2, this);
         onboardingOverlay = onboardingController;
      }

      ActivityBinding shownBinding = binding;
      if (shownBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) shownBinding.overlayContainer).setVisibility(View.VISIBLE);
      OnboardingController onboarding = onboardingOverlay;
      if (onboarding != null) {
         // The labelled block leaves through break only when all nine views are found. Any miss
         // falls through to the failure below, with id naming the first missing view.
         bind: {
            if (onboarding.views == null) {
               LayoutInflater inflater = LayoutInflater.from(onboarding.activity);
               ViewGroup container = onboarding.container;
               View view = inflater.inflate(R.layout.overlay_onboarding, container, false);
               container.addView(view);
               int id = R.id.flContent;
               FrameLayout flContent = (FrameLayout) ViewFinder.findChildViewById(view, R.id.flContent);
               if (flContent != null) {
                  id = R.id.llDots;
                  LinearLayout llDots = (LinearLayout) ViewFinder.findChildViewById(view, R.id.llDots);
                  if (llDots != null) {
                     id = R.id.tvAction;
                     TextView tvAction = (TextView) ViewFinder.findChildViewById(view, R.id.tvAction);
                     if (tvAction != null) {
                        id = R.id.tvNavHint;
                        TextView tvNavHint = (TextView) ViewFinder.findChildViewById(view, R.id.tvNavHint);
                        if (tvNavHint != null) {
                           id = R.id.tvSkip;
                           TextView tvSkip = (TextView) ViewFinder.findChildViewById(view, R.id.tvSkip);
                           if (tvSkip != null) {
                              id = R.id.tvSkipAll;
                              TextView tvSkipAll = (TextView) ViewFinder.findChildViewById(view, R.id.tvSkipAll);
                              if (tvSkipAll != null) {
                                 id = R.id.tvStep;
                                 TextView tvStep = (TextView) ViewFinder.findChildViewById(view, R.id.tvStep);
                                 if (tvStep != null) {
                                    id = R.id.tvSubtitle;
                                    TextView tvSubtitle = (TextView) ViewFinder.findChildViewById(view,
                                            R.id.tvSubtitle);
                                    if (tvSubtitle != null) {
                                       id = R.id.tvTitle;
                                       TextView tvTitle = (TextView) ViewFinder.findChildViewById(view,
                                               R.id.tvTitle);
                                       if (tvTitle != null) {
                                          FrameLayout root = (FrameLayout) view;
                                          onboarding.views = new OnboardingBinding(root, flContent, llDots, tvAction, tvNavHint, tvSkip,
                                                  tvSkipAll, tvStep, tvSubtitle, tvTitle);
                                          break bind;
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
               BindingErrors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
               return;
            }
         }
         OnboardingBinding views = onboarding.views;
         if (views != null) {
            View root = (FrameLayout) views.root;
            if (root != null) {
               root.setVisibility(View.VISIBLE);
            }
         }
         // one more step when there is more than one entry to choose from
         onboarding.stepCount = ((List) onboarding.viewModel.playlists.flow.getValue()).size() > 1 ? 3 : 2;
         onboarding.step = 0;
         onboarding.focusIndex = 0;
         onboarding.render();
      }
   }

   /**
    * Asks for the PIN in verify mode. The current screen is stored before it is switched to
    * ParentalPin, so the stored value is the screen to come back to.
    */
   public final void showParentalPin(ParentalPinRequest callback) {
      parentalPinCallback = callback;
      currentScreen = (Screen) getViewModel().screenState.flow.getValue();
      ActivityBinding activityBinding;
      if (filterHelper == null) {
         activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }

         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         this.filterHelper = new FilterHelper(this, flOverlayContainer);
      }

      FilterHelper pinOverlay = this.filterHelper;
      if (pinOverlay != null) {
         pinOverlay.mode = "verify";
      }

      if (pinOverlay != null) {
         // The cancel and entry callbacks are assigned again on every request, because the same
         // overlay is reused for each PIN request.
         pinOverlay.onCancel = new Dismisser(7, this);
      }

      if (pinOverlay != null) {
         pinOverlay.onPinEntered = new MainActivityAction(7, this);
      }

      activityBinding = binding;
      if (activityBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) activityBinding.overlayContainer).setVisibility(View.VISIBLE);
      FilterHelper shownOverlay = filterHelper;
      if (shownOverlay != null) {
         shownOverlay.show();
      }

      // The screen switch comes last. After it, onDigitEntered sends digits to this PIN overlay.
      getViewModel().setScreen(Screen.ParentalPin);
   }

   /**
    * Fills the update overlay from the view model state. An ongoing check takes priority over an
    * available update, which takes priority over a check error. If none apply, an up-to-date
    * message is shown.
    */
   public final void showUpdateOverlay() {
      ActivityBinding activityBinding;
      if (bannerOverlay == null) {
         activityBinding = binding;
         if (activityBinding == null) {
            vl0.P("binding");
            throw null;
         }

         FrameLayout flOverlayContainer = (FrameLayout) activityBinding.overlayContainer;
         BannerOverlay homeBannerOverlay = new BannerOverlay(this, flOverlayContainer);
         homeBannerOverlay.onAction = new Dismisser(8, this);
         homeBannerOverlay.onBack = new Dismisser(9, this);
         homeBannerOverlay.onDismiss = new Dismisser(10, this);
         bannerOverlay = homeBannerOverlay;
      }

      activityBinding = this.binding;
      if (activityBinding == null) {
         vl0.P("binding");
         throw null;
      }

      ((FrameLayout) activityBinding.overlayContainer).setVisibility(View.VISIBLE);
      AppUpdate update = (AppUpdate) getViewModel().availableUpdate.flow.getValue();
      boolean checking = ((Boolean) getViewModel().checkingUpdate.flow.getValue()).booleanValue();
      String updateCheckError = (String) getViewModel().updateCheckError.flow.getValue();
      // While checking, every button is hidden and the hint is empty, so the only thing the user
      // sees is the wait message.
      if (checking) {
         BannerOverlay overlay = bannerOverlay;
         if (overlay != null) {
            UpdateViews views = overlay.views();
            overlay.forced = false;
            Context context = overlay.context;
            ((TextView) views.title).setText(context.getString(R.string.update_checking));
            TextView subtitle = (TextView) views.subtitle;
            subtitle.setText(context.getString(R.string.update_please_wait));
            subtitle.setVisibility(View.VISIBLE);
            ((TextView) views.changelog).setVisibility(View.GONE);
            ((LinearLayout) views.progress).setVisibility(View.GONE);
            ((TextView) views.error).setVisibility(View.GONE);
            ((TextView) views.primaryButton).setVisibility(View.GONE);
            ((TextView) views.secondaryButton).setVisibility(View.GONE);
            ((TextView) views.hint).setText("");
            ((FrameLayout) views.root).setVisibility(View.VISIBLE);
            return;
         }
      } else {
         BannerOverlay overlay = bannerOverlay;
         if (update != null) {
            if (overlay != null) {
               UpdateViews views = overlay.views();
               // The forced flag is set before the buttons are chosen, because it decides whether
               // the secondary button is shown.
               overlay.forced = update.isForced();
               Context context = overlay.context;
               ((TextView) views.title).setText((CharSequence) context.getString(R.string.update_available));
               ((TextView) views.subtitle).setText((CharSequence) context.getString(R.string.update_version, update.getVersionName()));
               ((TextView) views.subtitle).setVisibility(View.VISIBLE);
               TextView tvChangelog = (TextView) views.changelog;
               String changelog = update.getChangelog();
               // When the check holds, a generic new-version text replaces the changelog, so the
               // changelog field is never left without text.
               if (tp1.g1(changelog)) {
                  changelog = context.getString(R.string.update_new_version);
               }

               tvChangelog.setText((CharSequence) changelog);
               tvChangelog.setVisibility(View.VISIBLE);
               ((LinearLayout) views.progress).setVisibility(View.GONE);
               ((TextView) views.error).setVisibility(View.GONE);
               ((TextView) views.primaryButton).setText((CharSequence) context.getString(R.string.update_now));
               overlay.action = UpdateAction.UPDATE;
               ((TextView) views.primaryButton).setVisibility(View.VISIBLE);
               // A forced update hides the secondary button and shows the required notice. Either
               // way the focus index is 1 before updateFocus runs.
               if (overlay.forced) {
                  ((TextView) views.secondaryButton).setVisibility(View.GONE);
                  ((TextView) views.hint).setText((CharSequence) context.getString(R.string.update_required));
                  overlay.focusIndex = 1;
               } else {
                  ((TextView) views.secondaryButton).setVisibility(View.VISIBLE);
                  ((TextView) views.hint).setText((CharSequence) context.getString(R.string.back_back));
                  overlay.focusIndex = 1;
               }

               overlay.updateFocus();
               ((FrameLayout) views.root).setVisibility(View.VISIBLE);
               return;
            }
         } else if (updateCheckError != null) {
            if (overlay != null) {
               // The retry callback is attached only in the error state, next to the RETRY_CHECK
               // action on the primary button.
               Dismisser retry = new Dismisser(11, this);
               UpdateViews views = overlay.views();
               overlay.forced = false;
               overlay.onRetry = retry;
               Context context = overlay.context;
               ((TextView) views.title).setText((CharSequence) context.getString(R.string.update_check_generic_error));
               ((TextView) views.subtitle).setVisibility(View.GONE);
               ((TextView) views.changelog).setVisibility(View.GONE);
               ((LinearLayout) views.progress).setVisibility(View.GONE);
               ((TextView) views.error).setText(updateCheckError);
               ((TextView) views.error).setVisibility(View.VISIBLE);
               ((TextView) views.primaryButton).setText((CharSequence) context.getString(R.string.update_retry));
               overlay.action = UpdateAction.RETRY_CHECK;
               ((TextView) views.primaryButton).setVisibility(View.VISIBLE);
               ((TextView) views.secondaryButton).setVisibility(View.VISIBLE);
               ((TextView) views.hint).setText((CharSequence) context.getString(R.string.back_back));
               overlay.focusIndex = 1;
               overlay.updateFocus();
               ((FrameLayout) views.root).setVisibility(View.VISIBLE);
               return;
            }
         } else if (overlay != null) {
            UpdateViews views = overlay.views();
            overlay.forced = false;
            Context context = overlay.context;
            ((TextView) views.title).setText((CharSequence) context.getString(R.string.update_no_updates));
            ((TextView) views.subtitle).setText((CharSequence) context.getString(R.string.update_up_to_date));
            ((TextView) views.subtitle).setVisibility(View.VISIBLE);
            ((TextView) views.changelog).setVisibility(View.GONE);
            ((LinearLayout) views.progress).setVisibility(View.GONE);
            ((TextView) views.error).setVisibility(View.GONE);
            ((TextView) views.primaryButton).setVisibility(View.GONE);
            ((TextView) views.secondaryButton).setVisibility(View.GONE);
            ((TextView) views.hint).setText((CharSequence) context.getString(R.string.back_back));
            ((FrameLayout) views.root).setVisibility(View.VISIBLE);
         }
      }
   }
}
