/*
 * Builds, shows and drives a side settings panel for a TV-style player, in which every option is
 * an int index into parallel key, label or value arrays. A focused row changes by cycling its
 * index with Math.floorMod, writing the new label into the bound TextView and launching a save job
 * in the lifecycle scope. showSettingsPanel inflates the layout once into panelBinding and applies
 * the five sections' expanded state; rebuildRows then flattens section headers and visible option
 * rows into rowItems, which focusIndex indexes. handleAction dispatches on the focused row's
 * action id, and two ids open a shared list picker whose choice returns through
 * selectAudioSyncOffset or selectEpgOffset. Until showSettingsPanel has run, panelBinding is null,
 * so every text update is skipped even though indexes still change.
 */
package unnamed;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selsavel.player.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import androidx.lifecycle.LifecycleCoroutineScope;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * All state lives in public mutable fields. Any index field the constructor does not set starts at
 * Java's default of 0, so such an option first shows the first entry of its key or label array.
 * The static set, get and update helpers below let other code change an index, read an option
 * array or refresh one value text without going through handleAction.
 */
public final class SettingsPanel {
   /**
    * Index into afrKeys and afrLabels; case 3 of handleAction cycles it through auto, on and off.
    */
   public int afrIndex;
   public int afrDoubleRateIndex;
   public int zapModeIndex;
   public int relockIndex;
   public int lazyLabelIndex;
   /**
    * Held for callers; no method in this class reads it.
    */
   public Dismisser onClose;
   public int listSourceIndex;
   public Dismisser onNavigate;
   /**
    * handleAction passes action ids 21, 23, 25 and 26 to this callback as a boxed Integer; when it
    * is null, those rows do nothing on activation.
    */
   public PanelCallback onSelect;
   public int overlayPermissionIndex;
   public Dismisser onRefresh;
   /**
    * Read only by action 22 when it would move lazyLabelIndex from 0 to 1. If this is set, it
    * receives a ConfirmedToggle carrying the next index, and handleAction returns without changing
    * the index itself.
    */
   public MainActivityAction onResult;
   public int cursorIndex;
   /**
    * Null until showSettingsPanel inflates the layout. Every update-text method and every
    * handleAction branch checks it first, so calls made before the panel is shown change indexes
    * but leave no visible trace.
    */
   public SettingsBinding panelBinding;
   public int osdBgIndex;
   /**
    * Cached by inflatePickerPanel, so the picker layout is inflated and added to the container at
    * most once, and both picker actions share it.
    */
   public PanelViews pickerPanel;
   /**
    * Created on the first picker open and then reused for both pickers. The listener tag given at
    * creation stays with the adapter, while pickerMode is rewritten on every open.
    */
   public PickerAdapter pickerAdapter;
   /**
    * True from the moment a picker is made visible until a value is chosen or the panel is closed.
    */
   public boolean pickerOpen;
   /**
    * Row highlighted in the open picker. It is seeded with the option's current index on open, so
    * applyPickerSelection without moving re-applies the same value.
    */
   public int pickerSelection;
   /**
    * 1 while the audio sync picker is open, 0 while the EPG offset picker is open;
    * applyPickerSelection routes on it.
    */
   public int pickerMode;
   public int osdOnIndex;
   /**
    * Position in rowItems of the focused row. handleAction, the highlight methods and
    * toggleSection all read it, and rebuildRows never adjusts it.
    */
   public int focusIndex;
   public int clockPositionIndex;
   public int audioOutputIndex;
   public int clockStyleIndex;
   public int tunnelingIndex;
   public int afrFallbackIndex;
   public int videoDecoderIndex;
   public int showNumbersIndex;
   public int audioDecoderIndex;
   public int showEpgInListIndex;
   public final MainActivity activity;
   /**
    * Parent of both the settings panel and the picker panel; each is added to it once, on first
    * inflation.
    */
   public final ViewGroup container;
   public final MainViewModel playback;
   /**
    * Every save job and the panel load job are launched in this scope.
    */
   public final LifecycleCoroutineScope scope;
   /**
    * Supplies the panel width used for slide offsets and the corner radius for row highlights.
    */
   public final DimensHelper layoutMetrics;
   /**
    * Choices for the value cycled by action 0. The default index 3 selects 30 seconds.
    */
   public final int[] timeoutSeconds;
   public int timeoutIndex;
   /**
    * Keys and labels must keep the same length and order, because handleAction wraps with one
    * array's length and then reads the other at the same index.
    */
   public final String[] audioOutputKeys;
   public final String[] audioOutputLabels;
   /**
    * Twenty-one offsets from -500 to 500 in steps of 50; the default index 10 is the 0 entry. The
    * picker lists them in this order, and pickerSelection indexes this array.
    */
   public final int[] audioSyncOffsets;
   public int audioSyncIndex;
   public final String[] tunnelingLabels;
   public final String[] decoderKeys;
   public final String[] decoderLabels;
   public final String[] afrKeys;
   public final String[] afrLabels;
   public final String[] afrDoubleRateLabels;
   public final String[] zapModeLabels;
   /**
    * Values for action 5. bufferLabels runs parallel to it, and its first entry reuses the off
    * label for 0; the default index 2 shows "20".
    */
   public final int[] bufferSeconds;
   public final String[] bufferLabels;
   public int bufferIndex;
   public final String[] listSourceKeys;
   public final String[] listSourceLabels;
   public final String[] overlayPermissionLabels;
   /**
    * Choices 1 to 7, with index 2 (value 3) as the default. onPanelClosed compares
    * recentCountIndex with savedRecentCountIndex to tell whether the count went up or down while
    * the panel was open.
    */
   public final int[] recentCounts;
   public int recentCountIndex;
   public int savedRecentCountIndex;
   /**
    * Cycled by action 9. The default index 1 selects 6, and updateHoursText formats the chosen
    * value.
    */
   public final int[] hoursOptions;
   public int hoursIndex;
   /**
    * Twenty-five offsets in minutes from -720 to 720 in steps of 60, so dividing by 60 always
    * gives whole hours; the default index 12 is 0.
    */
   public final int[] epgOffsetMinutes;
   public int epgOffsetIndex;
   public final String[] uiScaleKeys;
   public final String[] uiScaleLabels;
   public int uiScaleIndex;
   public final String[] cursorKeys;
   public final String[] cursorLabels;
   public final String[] osdSizeKeys;
   public final String[] osdSizeLabels;
   public int osdSizeIndex;
   public final String[] osdBgLabels;
   /**
    * Cycled by action 16; the default index 1 selects 5, which is shown through the time_sec
    * string.
    */
   public final int[] osdTimeouts;
   public int osdTimeoutIndex;
   public final String[] osdOnKeys;
   public final String[] osdOnLabels;
   public final String[] clockPositionKeys;
   public final String[] clockPositionLabels;
   public final String[] clockStyleKeys;
   public final String[] clockStyleLabels;
   public final String[] clockSizeKeys;
   public final String[] clockSizeLabels;
   public int clockSizeIndex;
   public final String[] afrFallbackLabels;
   public final String[] showNumbersLabels;
   public final String[] showEpgInListLabels;
   /**
    * Cycled by action 28. The 0 entry is shown with the off label, and the default index 2 selects
    * 3.
    */
   public final int[] delaySecondsOptions;
   public int delaySecondsIndex;
   public final String[] epgFontKeys;
   public final String[] epgFontLabels;
   public int epgFontIndex;
   public final String[] relockKeys;
   public final String[] relockLabels;
   /**
    * Evaluated on first getValue through TaggedFactory and then cast to String[] by both readers,
    * action 22 and updateLazyLabelText.
    */
   public final LazyValue lazyLabels;
   /**
    * One flag per section, in the same order as buildSections returns its groups: general, player,
    * EPG, interface, safety.
    */
   public final boolean[] sectionExpanded;
   /**
    * Starts as the shared empty list and is replaced with a new ArrayList by every rebuildRows
    * call. Readers cast it to List, Iterable or Collection.
    */
   public Object rowItems;
   /**
    * Row that updateFocusHighlight last drew as selected; -1 means none has been drawn yet, so the
    * clearing step is skipped.
    */
   public int lastFocusRow;

   /**
    * Resolves every label through activity.getString once, here, and all later value texts come
    * from these arrays. Key, value and label arrays that belong to one option are parallel, so
    * changing one array's length without the other breaks the index reads in handleAction.
    */
   public SettingsPanel(MainActivity activity, ViewGroup container, MainViewModel playback, LifecycleCoroutineScope scope, DimensHelper layoutMetrics) {
      this.activity = activity;
      this.container = container;
      this.playback = playback;
      this.scope = scope;
      this.layoutMetrics = layoutMetrics;
      this.timeoutSeconds = new int[]{5, 10, 15, 30, 60, 120};
      this.timeoutIndex = 3;
      this.audioOutputKeys = new String[]{"auto", "passthrough", "stereo"};
      // Mixes two string resources with a literal label for the middle entry; the order must match
      // audioOutputKeys.
      this.audioOutputLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_audio_auto), "Passthrough",
            activity.getString(com.selsavel.player.R.string.settings_audio_stereo)};
      this.audioSyncOffsets = new int[]{-500, -450, -400, -350, -300, -250, -200, -150, -100, -50, 0, 50, 100, 150, 200, 250, 300, 350, 400, 450, 500};
      this.audioSyncIndex = 10;
      // Reuses the off and on strings. Index 1 means enabled, as case 31 of handleAction tests.
      this.tunnelingLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_off),
            activity.getString(com.selsavel.player.R.string.settings_afr_on)};
      this.decoderKeys = new String[]{"auto", "hw", "sw"};
      this.decoderLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_decoder_auto),
            activity.getString(com.selsavel.player.R.string.settings_decoder_hw),
            activity.getString(com.selsavel.player.R.string.settings_decoder_sw)};
      this.afrKeys = new String[]{"auto", "on", "off"};
      this.afrLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_auto),
            activity.getString(com.selsavel.player.R.string.settings_afr_on),
            activity.getString(com.selsavel.player.R.string.settings_afr_off)};
      // Index 1 means enabled; case 34 turns this into the boolean it saves.
      this.afrDoubleRateLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_off),
            activity.getString(com.selsavel.player.R.string.settings_afr_on)};
      this.zapModeLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_zap_list),
            activity.getString(com.selsavel.player.R.string.settings_zap_tv)};
      // Seconds values and their labels share indexes. The 0 entry's label is the off string
      // rather than a number.
      this.bufferSeconds = new int[]{0, 10, 20, 30};
      this.bufferLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_off), "10", "20", "30"};
      this.bufferIndex = 2;
      this.listSourceKeys = new String[]{"recent", "favorites", "off"};
      this.listSourceLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_lpl_recent),
            activity.getString(com.selsavel.player.R.string.settings_lpl_favorites),
            activity.getString(com.selsavel.player.R.string.settings_lpl_off)};
      // Off then on; case 7 treats index 1 as enabled and only then opens the permission and
      // vendor screens.
      this.overlayPermissionLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_off),
            activity.getString(com.selsavel.player.R.string.settings_afr_on)};
      // recentCountIndex and savedRecentCountIndex both start at 2, so a panel closed without
      // changes launches no count job.
      this.recentCounts = new int[]{1, 2, 3, 4, 5, 6, 7};
      this.recentCountIndex = 2;
      this.savedRecentCountIndex = 2;
      this.hoursOptions = new int[]{4, 6, 8, 12};
      this.hoursIndex = 1;
      this.epgOffsetMinutes = new int[]{-720, -660, -600, -540, -480, -420, -360, -300, -240, -180, -120, -60, 0, 60, 120, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720};
      this.epgOffsetIndex = 12;
      this.uiScaleKeys = new String[]{"compact", "standard", "large"};
      this.uiScaleLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_ui_scale_compact),
            activity.getString(com.selsavel.player.R.string.settings_ui_scale_standard),
            activity.getString(com.selsavel.player.R.string.settings_ui_scale_large)};
      this.uiScaleIndex = 1;
      this.cursorKeys = new String[]{"standard", "contrast"};
      this.cursorLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_cursor_standard),
            activity.getString(com.selsavel.player.R.string.settings_cursor_contrast)};
      this.osdSizeKeys = new String[]{"compact", "standard", "large"};
      this.osdSizeLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_osd_compact),
            activity.getString(com.selsavel.player.R.string.settings_osd_standard),
            activity.getString(com.selsavel.player.R.string.settings_osd_large)};
      this.osdSizeIndex = 1;
      this.osdBgLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_osd_bg_transparent),
            activity.getString(com.selsavel.player.R.string.settings_osd_bg_opaque)};
      this.osdTimeouts = new int[]{3, 5, 7, 10};
      this.osdTimeoutIndex = 1;
      // Three keys cycled by action 30, with the middle label taken from its own resource.
      this.osdOnKeys = new String[]{"on", "channel_only", "off"};
      this.osdOnLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_on),
            activity.getString(com.selsavel.player.R.string.settings_auto_osd_channel),
            activity.getString(com.selsavel.player.R.string.settings_afr_off)};
      // Five clock positions; the key and label arrays both have five entries in the same order.
      this.clockPositionKeys = new String[]{"off", "left", "right", "bottom_left", "bottom_right"};
      this.clockPositionLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_clock_off),
            activity.getString(com.selsavel.player.R.string.settings_clock_left),
            activity.getString(com.selsavel.player.R.string.settings_clock_right),
            activity.getString(com.selsavel.player.R.string.settings_clock_bottom_left),
            activity.getString(com.selsavel.player.R.string.settings_clock_bottom_right)};
      this.clockStyleKeys = new String[]{"subtle", "visible", "badge"};
      this.clockStyleLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_clock_style_subtle),
            activity.getString(com.selsavel.player.R.string.settings_clock_style_visible),
            activity.getString(com.selsavel.player.R.string.settings_clock_style_badge)};
      this.clockSizeKeys = new String[]{"small", "medium", "large", "huge"};
      this.clockSizeLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_clock_size_small),
            activity.getString(com.selsavel.player.R.string.settings_clock_size_medium),
            activity.getString(com.selsavel.player.R.string.settings_clock_size_large),
            activity.getString(com.selsavel.player.R.string.settings_clock_size_huge)};
      this.clockSizeIndex = 1;
      // Order is on, then off, the reverse of tunnelingLabels, so index 0 here shows the on label.
      this.afrFallbackLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_on),
            activity.getString(com.selsavel.player.R.string.settings_afr_off)};
      // Also on first, so index 0 shows on.
      this.showNumbersLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_on),
            activity.getString(com.selsavel.player.R.string.settings_afr_off)};
      // Also on first; case 27 writes these labels into tvShowNumbersValue.
      this.showEpgInListLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_afr_on),
            activity.getString(com.selsavel.player.R.string.settings_afr_off)};
      // Ten choices. updateDelaySecondsText renders the leading 0 with the off label and the
      // others as a number followed by a short seconds suffix.
      this.delaySecondsOptions = new int[]{0, 2, 3, 4, 5, 6, 7, 8, 9, 10};
      this.delaySecondsIndex = 2;
      this.epgFontKeys = new String[]{"small", "medium", "large"};
      // Reuses the first three clock size strings as labels for the three font keys.
      this.epgFontLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_clock_size_small),
            activity.getString(com.selsavel.player.R.string.settings_clock_size_medium),
            activity.getString(com.selsavel.player.R.string.settings_clock_size_large)};
      this.epgFontIndex = 1;
      this.relockKeys = new String[]{"category", "app"};
      this.relockLabels = new String[]{activity.getString(com.selsavel.player.R.string.settings_relock_category),
            activity.getString(com.selsavel.player.R.string.settings_relock_app)};
      // The label array is built lazily by the factory, so no string lookup for it happens during
      // construction.
      this.lazyLabels = new LazyValue(new TaggedFactory(11, this));
      // Every section starts collapsed, so the first rebuildRows yields five header rows followed
      // by help and logout.
      this.sectionExpanded = new boolean[]{false, false, false, false, false};
      // An empty list until rebuildRows runs, so focus lookups find no row.
      this.rowItems = EmptyListHolder.EMPTY;
      this.lastFocusRow = -1;
   }

   /**
    * Stores the index without refreshing any text; pair it with updateOverlayBgText for the change
    * to show.
    */
   public static final void setOverlayPermissionIndex(SettingsPanel panel, int index) {
      panel.overlayPermissionIndex = index;
   }

   /**
    * Shows the relock label for the current index; nothing happens while panelBinding is null.
    */
   public static final void updateRelockText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvParentalRelockValue.setText(panel.relockLabels[panel.relockIndex]);
      }
   }

   /**
    * Sets the index only; refreshTimeoutText or updateTimeoutText must follow for the new value to
    * appear.
    */
   public static final void setTimeoutIndex(SettingsPanel panel, int index) {
      panel.timeoutIndex = index;
   }

   /**
    * Writes the fallback label into tvShowEpgInListValue, the same view that case 11 of
    * handleAction writes, so the two stay in step only if both keep this pairing.
    */
   public static final void updateAfrFallbackText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvShowEpgInListValue.setText(panel.afrFallbackLabels[panel.afrFallbackIndex]);
      }
   }

   /**
    * Index only; updateClockPositionText shows it.
    */
   public static final void setClockPositionIndex(SettingsPanel panel, int index) {
      panel.clockPositionIndex = index;
   }

   /**
    * Writes showEpgInListLabels into tvShowNumbersValue, the view case 27 also writes.
    */
   public static final void updateShowEpgInListText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvShowNumbersValue.setText(panel.showEpgInListLabels[panel.showEpgInListIndex]);
      }
   }

   /**
    * Index only; updateClockSizeText shows it.
    */
   public static final void setClockSizeIndex(SettingsPanel panel, int index) {
      panel.clockSizeIndex = index;
   }

   /**
    * Shows off or on for tunnelingIndex; the index must be 0 or 1.
    */
   public static final void updateTunnelingText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvTunnelingValue.setText(panel.tunnelingLabels[panel.tunnelingIndex]);
      }
   }

   /**
    * Index only; updateClockStyleText shows it.
    */
   public static final void setClockStyleIndex(SettingsPanel panel, int index) {
      panel.clockStyleIndex = index;
   }

   /**
    * Shows the UI scale label for uiScaleIndex, which must lie within 0 to 2.
    */
   public static final void updateUiScaleText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvUiScaleValue.setText(panel.uiScaleLabels[panel.uiScaleIndex]);
      }
   }

   /**
    * Index only; updateCursorText shows it.
    */
   public static final void setCursorIndex(SettingsPanel panel, int index) {
      panel.cursorIndex = index;
   }

   /**
    * Reads decoderLabels, the array shared with the audio decoder, at videoDecoderIndex.
    */
   public static final void updateVideoDecoderText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvVideoDecoderValue.setText(panel.decoderLabels[panel.videoDecoderIndex]);
      }
   }

   /**
    * Changes only the current count index. savedRecentCountIndex stays as it was, so onPanelClosed
    * still compares against the older value.
    */
   public static final void setRecentCountIndex(SettingsPanel panel, int index) {
      panel.recentCountIndex = index;
   }

   /**
    * Writes the zap label into tvChannelZapValue, as case 4 does.
    */
   public static final void updateZapModeText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvChannelZapValue.setText(panel.zapModeLabels[panel.zapModeIndex]);
      }
   }

   /**
    * Index only; refreshDelayText shows it.
    */
   public static final void setDelaySecondsIndex(SettingsPanel panel, int index) {
      panel.delaySecondsIndex = index;
   }

   /**
    * Index only; updateEpgFontText shows it.
    */
   public static final void setEpgFontIndex(SettingsPanel panel, int index) {
      panel.epgFontIndex = index;
   }

   /**
    * Index only; updateEpgOffsetText formats it as hours.
    */
   public static final void setEpgOffsetIndex(SettingsPanel panel, int index) {
      panel.epgOffsetIndex = index;
   }

   /**
    * Index only; updateListSourceText shows it.
    */
   public static final void setListSourceIndex(SettingsPanel panel, int index) {
      panel.listSourceIndex = index;
   }

   /**
    * Index only; updateOsdSizeText shows it.
    */
   public static final void setOsdSizeIndex(SettingsPanel panel, int index) {
      panel.osdSizeIndex = index;
   }

   // One entry per collapsible section: header, arrow, item container, row actions and row views
   public static List buildSections(SettingsBinding b) {
      // Builds a fresh list of groups on each call, wrapping the same views. The ids and rows
      // lists of a group are paired by position when rebuildRows zips them, and zip stops at the
      // shorter list, so an extra id or row would be dropped without an error.
      SectionGroup[] groups = new SectionGroup[5];
      // General: 21 goes to onSelect, 7 toggles the overlay and autostart setting, and 20 cycles
      // showNumbersIndex on the playlist sync row.
      groups[0] = new SectionGroup(b.sectionGeneralHeader, b.sectionGeneralArrow, b.sectionGeneralItems,
            CollectionUtils.listOf(new Integer[]{21, 7, 20}),
            CollectionUtils.listOf(new LinearLayout[]{b.settingLanguage, b.settingBootAutostart, b.settingPlaylistAutoSync}));
      // Player: ids 0, 1 and 2 cycle the value shown in tvBufferValue, the audio output and open
      // the audio sync picker; 32 and 33 are the decoders, 31 tunneling, 3 AFR and 34 AFR double
      // rate.
      groups[1] = new SectionGroup(b.sectionPlayerHeader, b.sectionPlayerArrow, b.sectionPlayerItems,
            CollectionUtils.listOf(new Integer[]{0, 1, 2, 32, 33, 31, 3, 34}),
            CollectionUtils.listOf(new LinearLayout[]{b.settingBuffer, b.settingAudioOutput, b.settingAudioSyncOffset,
                  b.settingVideoDecoder, b.settingAudioDecoder, b.settingTunneling, b.settingAfr, b.settingAfrDoubleRate}));
      // EPG: 8 cycles the recent count shown in tvEpgJsonValue, 9 the hours, 10 opens the offset
      // picker, 11 the fallback value, 28 the delay and 29 the font.
      groups[2] = new SectionGroup(b.sectionEpgHeader, b.sectionEpgArrow, b.sectionEpgItems,
            CollectionUtils.listOf(new Integer[]{8, 9, 10, 11, 28, 29}),
            CollectionUtils.listOf(new LinearLayout[]{b.settingEpgJson, b.settingEpgRefresh, b.settingEpgOffset,
                  b.settingShowEpgInList, b.settingEpgAutoScroll, b.settingEpgInfoFont}));
      SectionGroup group;
      // Interface: thirteen ids matched one to one with thirteen rows, in the order in which they
      // appear when the section is expanded.
      group = new SectionGroup(b.sectionInterfaceHeader, b.sectionInterfaceArrow, b.sectionInterfaceItems,
            CollectionUtils.listOf(new Integer[]{12, 13, 27, 4, 5, 6, 14, 15, 16, 30, 17, 18, 19}),
            CollectionUtils.listOf(new LinearLayout[]{b.settingUiScale, b.settingCursorStyle, b.settingShowNumbers,
                  b.settingChannelZapDirection, b.settingRecentCount, b.settingLongPressLeft, b.settingOsdStyle,
                  b.settingOsdOpaque, b.settingOsdTimeout, b.settingOsdOnSwitch, b.settingClockPosition,
                  b.settingClockStyle, b.settingClockSize}));
      groups[3] = group;
      // Safety: 22 toggles the lazily labelled value, 23 goes to onSelect, and 24 cycles relock.
      groups[4] = new SectionGroup(b.sectionSafetyHeader, b.sectionSafetyArrow, b.sectionSafetyItems,
            CollectionUtils.listOf(new Integer[]{22, 23, 24}),
            CollectionUtils.listOf(new LinearLayout[]{b.settingParentalEnabled, b.settingParentalPin, b.settingParentalRelock}));
      // Index positions 0 to 4 here must match sectionExpanded and the hard-coded loops of five in
      // rebuildRows and showSettingsPanel.
      return CollectionUtils.listOf(groups);
   }

   /**
    * Index only; updateOsdOnText shows it.
    */
   public static final void setOsdOnIndex(SettingsPanel panel, int index) {
      panel.osdOnIndex = index;
   }

   public static final void setOsdBgIndex(SettingsPanel panel, int index) {
      panel.osdBgIndex = index;
   }

   public static final void setOsdTimeoutIndex(SettingsPanel panel, int index) {
      panel.osdTimeoutIndex = index;
   }

   /**
    * Sets the index without touching playback; action 22 is the path that also calls
    * setLazyLoading.
    */
   public static final void setLazyLabelIndex(SettingsPanel panel, int index) {
      panel.lazyLabelIndex = index;
   }

   public static final void setShowNumbersIndex(SettingsPanel panel, int index) {
      panel.showNumbersIndex = index;
   }

   /**
    * Index only; updateBufferText writes the label into tvRecentCountValue.
    */
   public static final void setBufferIndex(SettingsPanel panel, int index) {
      panel.bufferIndex = index;
   }

   public static final void setHoursIndex(SettingsPanel panel, int index) {
      panel.hoursIndex = index;
   }

   public static final void setRelockIndex(SettingsPanel panel, int index) {
      panel.relockIndex = index;
   }

   public static final void setAfrFallbackIndex(SettingsPanel panel, int index) {
      panel.afrFallbackIndex = index;
   }

   public static final void setShowEpgInListIndex(SettingsPanel panel, int index) {
      panel.showEpgInListIndex = index;
   }

   public static final void setTunnelingIndex(SettingsPanel panel, int index) {
      panel.tunnelingIndex = index;
   }

   public static final void setUiScaleIndex(SettingsPanel panel, int index) {
      panel.uiScaleIndex = index;
   }

   public static final void setVideoDecoderIndex(SettingsPanel panel, int index) {
      panel.videoDecoderIndex = index;
   }

   public static final void setZapModeIndex(SettingsPanel panel, int index) {
      panel.zapModeIndex = index;
   }

   /**
    * Returns the panel's own array rather than a copy, so writing into it changes what the panel
    * later saves and shows.
    */
   public static final String[] getAfrKeys(SettingsPanel panel) {
      return panel.afrKeys;
   }

   /**
    * Lets outside code reset the baseline that onPanelClosed compares against.
    */
   public static final void setSavedRecentCountIndex(SettingsPanel panel, int index) {
      panel.savedRecentCountIndex = index;
   }

   /**
    * Same array the panel cycles; writes through the returned reference affect the panel.
    */
   public static final String[] getAudioOutputKeys(SettingsPanel panel) {
      return panel.audioOutputKeys;
   }

   /**
    * Shows the AFR label for afrIndex, which must lie within 0 to 2.
    */
   public static final void updateAfrModeText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvAfrValue.setText(panel.afrLabels[panel.afrIndex]);
      }
   }

   /**
    * Returns the offsets array itself, which the picker and formatAudioSyncOffset both read.
    */
   public static final int[] getAudioSyncOffsets(SettingsPanel panel) {
      return panel.audioSyncOffsets;
   }

   /**
    * Shows off or on; afrDoubleRateIndex must be 0 or 1.
    */
   public static final void updateAfrDoubleRateText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvAfrDoubleRateValue.setText(panel.afrDoubleRateLabels[panel.afrDoubleRateIndex]);
      }
   }

   public static final int[] getTimeoutSeconds(SettingsPanel panel) {
      return panel.timeoutSeconds;
   }

   /**
    * Reads the shared decoderLabels at audioDecoderIndex.
    */
   public static final void updateAudioDecoderText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvAudioDecoderValue.setText(panel.decoderLabels[panel.audioDecoderIndex]);
      }
   }

   public static final String[] getClockPositionKeys(SettingsPanel panel) {
      return panel.clockPositionKeys;
   }

   /**
    * Shows the audio output label; audioOutputIndex must lie within 0 to 2.
    */
   public static final void updateAudioOutputText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvAudioOutputValue.setText(panel.audioOutputLabels[panel.audioOutputIndex]);
      }
   }

   public static final String[] getClockSizeKeys(SettingsPanel panel) {
      return panel.clockSizeKeys;
   }

   /**
    * Formats the current offset with its sign; for index 10 the value is 0 and the text has no
    * sign prefix.
    */
   public static final void updateAudioSyncText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvAudioSyncOffsetValue.setText(panel.formatAudioSyncOffset(panel.audioSyncOffsets[panel.audioSyncIndex]));
      }
   }

   public static final String[] getClockStyleKeys(SettingsPanel panel) {
      return panel.clockStyleKeys;
   }

   /**
    * Writes overlayPermissionLabels into tvBootAutostartValue, the same view case 7 writes.
    */
   public static final void updateOverlayBgText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvBootAutostartValue.setText(panel.overlayPermissionLabels[panel.overlayPermissionIndex]);
      }
   }

   public static final int getRecentCountIndex(SettingsPanel panel) {
      return panel.recentCountIndex;
   }

   /**
    * Delegates to the instance method so outside callers can refresh the text without an instance
    * call.
    */
   public static final void refreshTimeoutText(SettingsPanel panel) {
      panel.updateTimeoutText();
   }

   public static final String[] getCursorKeys(SettingsPanel panel) {
      return panel.cursorKeys;
   }

   /**
    * Shows one of the five clock position labels.
    */
   public static final void updateClockPositionText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvClockPositionValue.setText(panel.clockPositionLabels[panel.clockPositionIndex]);
      }
   }

   public static final int[] getRecentCounts(SettingsPanel panel) {
      return panel.recentCounts;
   }

   /**
    * Shows one of the four clock size labels.
    */
   public static final void updateClockSizeText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvClockSizeValue.setText(panel.clockSizeLabels[panel.clockSizeIndex]);
      }
   }

   public static final int[] getDelaySecondsOptions(SettingsPanel panel) {
      return panel.delaySecondsOptions;
   }

   /**
    * Shows one of the three clock style labels.
    */
   public static final void updateClockStyleText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvClockStyleValue.setText(panel.clockStyleLabels[panel.clockStyleIndex]);
      }
   }

   public static final String[] getEpgFontKeys(SettingsPanel panel) {
      return panel.epgFontKeys;
   }

   /**
    * Shows the cursor label; cursorIndex must be 0 or 1.
    */
   public static final void updateCursorText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvCursorStyleValue.setText(panel.cursorLabels[panel.cursorIndex]);
      }
   }

   public static final int[] getEpgOffsetMinutes(SettingsPanel panel) {
      return panel.epgOffsetMinutes;
   }

   /**
    * Shows the count itself, not a label. For recentCountIndex 2 the text is "3", written into
    * tvEpgJsonValue as case 8 does.
    */
   public static final void updateRecentCountText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvEpgJsonValue.setText(String.valueOf(panel.recentCounts[panel.recentCountIndex]));
      }
   }

   public static final String[] getListSourceKeys(SettingsPanel panel) {
      return panel.listSourceKeys;
   }

   /**
    * Delegates to updateDelaySecondsText, which handles the 0 case with the off label.
    */
   public static final void refreshDelayText(SettingsPanel panel) {
      panel.updateDelaySecondsText();
   }

   public static final String[] getOsdOnKeys(SettingsPanel panel) {
      return panel.osdOnKeys;
   }

   /**
    * Shows one of the three font labels.
    */
   public static final void updateEpgFontText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvEpgInfoFontValue.setText(panel.epgFontLabels[panel.epgFontIndex]);
      }
   }

   public static final String[] getOsdSizeKeys(SettingsPanel panel) {
      return panel.osdSizeKeys;
   }

   public static final void updateEpgOffsetText(SettingsPanel panel) {
      // Reads the offset before the binding check, so an out-of-range index throws even while the
      // panel is not shown. With -120 the text comes from the hours resource with -2, and 0 shows
      // a plain "0".
      int offset = panel.epgOffsetMinutes[panel.epgOffsetIndex];
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvEpgOffsetValue;
         String text;
         if (offset == 0) {
            text = "0";
         } else {
            text = panel.activity.getString(com.selsavel.player.R.string.settings_epg_offset_hours, offset / 60);
         }
         valueView.setText(text);
      }
   }

   public static final int[] getOsdTimeouts(SettingsPanel panel) {
      return panel.osdTimeouts;
   }

   public static final void updateRegionText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvLanguageValue;
         // Looks up the saved language code and walks LANGUAGES for the first item whose code
         // equals it; when none matches, the loop ends with a null element.
         String code = DisplayUtils.getSavedLanguage(panel.activity);
         Iterator iterator = DisplayUtils.LANGUAGES.iterator();
         Object element;
         do {
            if (!iterator.hasNext()) {
               element = null;
               break;
            }
            element = iterator.next();
         } while (!((LanguageItem) element).code.equals(code));
         LanguageItem item = (LanguageItem) element;
         // Falls back to the raw code when the code is not in the list, so the row never shows an
         // empty value.
         valueView.setText(item != null ? item.label : code);
      }
   }

   public static final int[] getBufferSeconds(SettingsPanel panel) {
      return panel.bufferSeconds;
   }

   /**
    * Writes the list source label into tvLongPressLeftValue, matching case 6.
    */
   public static final void updateListSourceText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvLongPressLeftValue.setText(panel.listSourceLabels[panel.listSourceIndex]);
      }
   }

   public static final int[] getHoursOptions(SettingsPanel panel) {
      return panel.hoursOptions;
   }

   /**
    * Writes the OSD size label into tvOsdStyleValue, matching case 14.
    */
   public static final void updateOsdSizeText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvOsdStyleValue.setText(panel.osdSizeLabels[panel.osdSizeIndex]);
      }
   }

   public static final String[] getRelockKeys(SettingsPanel panel) {
      return panel.relockKeys;
   }

   /**
    * Shows one of the three OSD-on labels.
    */
   public static final void updateOsdOnText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvOsdOnSwitchValue.setText(panel.osdOnLabels[panel.osdOnIndex]);
      }
   }

   public static final String[] getUiScaleKeys(SettingsPanel panel) {
      return panel.uiScaleKeys;
   }

   /**
    * Shows transparent or opaque; osdBgIndex must be 0 or 1.
    */
   public static final void updateOsdBgText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvOsdOpaqueValue.setText(panel.osdBgLabels[panel.osdBgIndex]);
      }
   }

   public static final void setAfrDoubleRateIndex(SettingsPanel panel, int index) {
      panel.afrDoubleRateIndex = index;
   }

   /**
    * Delegates to updateOsdTimeoutText.
    */
   public static final void refreshOsdTimeoutText(SettingsPanel panel) {
      panel.updateOsdTimeoutText();
   }

   public static final void setAfrIndex(SettingsPanel panel, int index) {
      panel.afrIndex = index;
   }

   /**
    * Delegates to updateLazyLabelText, which forces the lazy label array on first use.
    */
   public static final void refreshLazyLabel(SettingsPanel panel) {
      panel.updateLazyLabelText();
   }

   public static final void setAudioDecoderIndex(SettingsPanel panel, int index) {
      panel.audioDecoderIndex = index;
   }

   /**
    * Writes showNumbersLabels into tvPlaylistAutoSyncValue, matching case 20.
    */
   public static final void updateShowNumbersText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvPlaylistAutoSyncValue.setText(panel.showNumbersLabels[panel.showNumbersIndex]);
      }
   }

   public static final void setAudioOutputIndex(SettingsPanel panel, int index) {
      panel.audioOutputIndex = index;
   }

   /**
    * Writes bufferLabels into tvRecentCountValue, matching case 5; index 0 shows the off label.
    */
   public static final void updateBufferText(SettingsPanel panel) {
      SettingsBinding binding = panel.panelBinding;
      if (binding != null) {
         binding.tvRecentCountValue.setText(panel.bufferLabels[panel.bufferIndex]);
      }
   }

   public static final void setAudioSyncIndex(SettingsPanel panel, int index) {
      panel.audioSyncIndex = index;
   }

   /**
    * Delegates to updateHoursText.
    */
   public static final void refreshHoursText(SettingsPanel panel) {
      panel.updateHoursText();
   }

   // Cycles the value of the focused row (or opens a picker) and saves it in the background
   public final void handleAction() {
      // A null result or a section header row leaves the method without doing anything, since only
      // ItemRow carries an action id. Every id placed by buildSections and rebuildRows has its own
      // case, so the default branch is not reached by those rows.
      RowItem row = (RowItem) CollectionUtils.getOrNull(focusIndex, (List) rowItems);
      if (row != null && row instanceof ItemRow) {
         int action = ((ItemRow) row).action;
         switch (action) {
            case 0: {
               // Wraps to the start after the last choice: from index 5 (120 seconds), (5 + 1)
               // floorMod 6 gives 0, which is 5 seconds.
               timeoutIndex = Math.floorMod(timeoutIndex + 1, timeoutSeconds.length);
               updateTimeoutText();
               int seconds = timeoutSeconds[timeoutIndex];
               // The value is read on the calling thread and handed to the job, so a later change
               // to timeoutIndex does not alter what this job saves.
               Coroutines.launch(scope, null, null, new IntSettingJob(this, seconds, null, 1), 3);
               return;
            }
            case 1: {
               // Stores the wrapped index and reuses it for the label, so the text and the saved
               // key always come from the same position.
               int index = audioOutputIndex = Math.floorMod(audioOutputIndex + 1, audioOutputKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvAudioOutputValue.setText(audioOutputLabels[index]);
               }
               String value = audioOutputKeys[audioOutputIndex];
               // Saves the key string, not the label, so translated labels never reach storage.
               Coroutines.launch(scope, null, null, new StringSettingJob(this, value, null, 0), 3);
               return;
            }
            case 2: {
               // Gets or creates the shared picker before checking panelBinding; with no binding,
               // the method returns before the picker is filled or shown.
               PanelViews panel = inflatePickerPanel();
               View layout = (LinearLayout) panel.root;
               RecyclerView items = (RecyclerView) panel.content;
               SettingsBinding binding = this.panelBinding;
               if (binding == null) {
                  return;
               }
               ((TextView) panel.title).setText(activity.getString(com.selsavel.player.R.string.settings_audio_sync_offset));
               // Marks the picker as the audio sync picker so a later applyPickerSelection calls
               // selectAudioSyncOffset.
               this.pickerMode = 1;
               // Layout manager, fixed size and adapter are set once, together with the adapter,
               // and kept for later opens of either picker.
               if (this.pickerAdapter == null) {
                  this.pickerAdapter = new PickerAdapter(new PickerSelectListener(this, 1));
                  items.setLayoutManager(new LinearLayoutManager(activity));
                  items.setHasFixedSize(true);
                  items.setAdapter(this.pickerAdapter);
               }
               // The current value is matched by equality; the offsets are unique, so exactly one
               // item is flagged as selected.
               int current = audioSyncOffsets[audioSyncIndex];
               ArrayList list = new ArrayList<>(audioSyncOffsets.length);
               int index = 0;
               for (int offset : audioSyncOffsets) {
                  list.add(new PickerItem(index, formatAudioSyncOffset(offset), offset == current));
                  index++;
               }
               PickerAdapter adapter = this.pickerAdapter;
               if (adapter != null) {
                  adapter.submit(list);
               }
               // Seeds the picker's highlight with the current index so the list opens on the
               // active value.
               int selection = pickerSelection = this.audioSyncIndex;
               adapter = this.pickerAdapter;
               if (adapter != null) {
                  adapter.setSelected(selection);
               }
               // Scrolls to the highlighted row so it is on screen when the picker appears.
               items.scrollToPosition(pickerSelection);
               float density = DisplayUtils.density(activity);
               // Places the picker beside the panel: with panelWidth 320, a root width of 640,
               // density 2 and a multiplier of 1, the translation is (320 + 640) * 2 * 1 = 1920.
               // The sign comes from getDirectionMultiplier.
               layout.setTranslationX((layoutMetrics.panelWidth() + binding.root.getWidth()) * density * DisplayUtils.getDirectionMultiplier(activity));
               layout.setAlpha(1.0F);
               layout.setVisibility(0);
               // Set last, after the picker is visible, so input handling that reads the flag sees
               // a filled and shown list.
               this.pickerOpen = true;
               return;
            }
            case 3: {
               // Cycles auto, on and off; the save job receives the key string and tag 9.
               int index = afrIndex = Math.floorMod(afrIndex + 1, afrKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvAfrValue.setText(afrLabels[index]);
               }
               String value = afrKeys[afrIndex];
               Coroutines.launch(scope, null, null, new TaggedStringJob(this, value, null, 9), 3);
               return;
            }
            case 4: {
               // Only the panel and a tag reach this job, unlike the Int and String jobs, which
               // receive the value itself, so the index is updated before the launch.
               int index = zapModeIndex = Math.floorMod(zapModeIndex + 1, zapModeLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvChannelZapValue.setText(zapModeLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 17), 3);
               return;
            }
            case 5: {
               // From the last index, 3 (30 seconds), the next press wraps to 0, whose label is
               // the off string.
               int index = bufferIndex = Math.floorMod(bufferIndex + 1, bufferSeconds.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvRecentCountValue.setText(bufferLabels[index]);
               }
               int value = bufferSeconds[bufferIndex];
               // Saves the number of seconds, 0 for off, with IntSettingJob tag 2.
               Coroutines.launch(scope, null, null, new IntSettingJob(this, value, null, 2), 3);
               return;
            }
            case 6: {
               // Cycles recent, favorites and off; the text goes to tvLongPressLeftValue.
               int index = listSourceIndex = Math.floorMod(listSourceIndex + 1, listSourceKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvLongPressLeftValue.setText(listSourceLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 0), 3);
               return;
            }
            case 7: {
               // Two-state toggle whose label is shown in tvBootAutostartValue.
               int index = overlayPermissionIndex = Math.floorMod(overlayPermissionIndex + 1, overlayPermissionLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvBootAutostartValue.setText(overlayPermissionLabels[index]);
               }
               // Index 1 means on. Turning it off only saves the flag, with no system screens.
               boolean enabled = overlayPermissionIndex == 1;
               // The save is launched before any system screen opens, so leaving the app for those
               // screens does not skip the save.
               Coroutines.launch(scope, null, null, new BooleanSettingJob(this, enabled, null, 0), 3);
               if (enabled) {
                  // Opens the overlay permission screen for this package only when the app cannot
                  // yet draw overlays; if starting that activity throws, a hint toast is shown
                  // instead.
                  if (!Settings.canDrawOverlays(activity)) {
                     try {
                        Uri uri = Uri.parse("package:" + activity.getPackageName());
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", uri);
                        intent.addFlags(268435456);
                        activity.startActivity(intent);
                     } catch (Exception exception) {
                        // The message is read and dropped; the toast is the only feedback for the
                        // failure.
                        exception.getMessage();
                        Toast.makeText(activity,
                              activity.getString(com.selsavel.player.R.string.settings_boot_overlay_hint), 1).show();
                     }
                  }
                  // Lowercases with Locale.ROOT so the brand match does not depend on the device
                  // language's case rules.
                  String brand = Build.MANUFACTURER.toLowerCase(Locale.ROOT);
                  // Vendor-specific autostart / battery settings screens; the first one that resolves is opened
                  List targets;
                  // Brands are tested in this order and the first match wins; Huawei and Honor
                  // share one list of screens.
                  if (StringSearch.contains(brand, "xiaomi", false)) {
                     targets = CollectionUtils.listOf(new Intent[]{
                           new Intent().setClassName("com.miui.securitycenter",
                                 "com.miui.permcenter.autostart.AutoStartManagementActivity"),
                           new Intent().setClassName("com.miui.securitycenter", "com.miui.powercenter.PowerSettings")});
                  } else if (StringSearch.contains(brand, "huawei", false) || StringSearch.contains(brand, "honor", false)) {
                     targets = CollectionUtils.listOf(new Intent[]{
                           new Intent().setClassName("com.huawei.systemmanager",
                                 "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                           new Intent().setClassName("com.huawei.systemmanager",
                                 "com.huawei.systemmanager.optimize.process.ProtectActivity")});
                  } else if (StringSearch.contains(brand, "oppo", false)) {
                     targets = CollectionUtils.listOf(new Intent[]{
                           new Intent().setClassName("com.coloros.safecenter",
                                 "com.coloros.safecenter.startupapp.StartupAppListActivity"),
                           new Intent().setClassName("com.oppo.safe",
                                 "com.oppo.safe.permission.startup.StartupAppListActivity")});
                  } else if (StringSearch.contains(brand, "vivo", false)) {
                     targets = CollectionUtils.listOf(new Intent[]{
                           new Intent().setClassName("com.vivo.permissionmanager",
                                 "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                           new Intent().setClassName("com.iqoo.secure",
                                 "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity")});
                  } else if (StringSearch.contains(brand, "samsung", false)) {
                     targets = CollectionUtils.listOf(new Intent().setClassName("com.samsung.android.lool",
                           "com.samsung.android.sm.battery.ui.BatteryActivity"));
                  } else if (StringSearch.contains(brand, "meizu", false)) {
                     targets = CollectionUtils.listOf(new Intent().setClassName("com.meizu.safe",
                           "com.meizu.safe.security.SHOW_APPSEC"));
                  } else {
                     // Other brands get an empty list, so the loop below runs zero times and no
                     // autostart hint appears.
                     targets = EmptyListHolder.EMPTY;
                  }
                  // Each candidate is checked with resolveActivity first; the first one that
                  // resolves is started, the hint toast is shown, and the loop stops. A candidate
                  // that throws is skipped and the next one is tried.
                  for (Object element : targets) {
                     Intent targetIntent = (Intent) element;
                     try {
                        targetIntent.addFlags(268435456);
                        if (targetIntent.resolveActivity(activity.getPackageManager()) != null) {
                           activity.startActivity(targetIntent);
                           Toast.makeText(activity,
                                 activity.getString(com.selsavel.player.R.string.settings_boot_autostart_hint), 1).show();
                           break;
                        }
                     } catch (Exception ignored) {
                     }
                  }
               }
               return;
            }
            case 8: {
               // Changes only recentCountIndex; whether the count rose is worked out later by
               // onPanelClosed against savedRecentCountIndex.
               int index = recentCountIndex = Math.floorMod(recentCountIndex + 1, recentCounts.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvEpgJsonValue.setText(String.valueOf(recentCounts[index]));
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 1), 3);
               return;
            }
            case 9: {
               // From index 3 (12 hours) the next press wraps to 0 (4 hours); the hours value is
               // saved with IntSettingJob tag 0.
               hoursIndex = Math.floorMod(hoursIndex + 1, hoursOptions.length);
               updateHoursText();
               int hours = hoursOptions[hoursIndex];
               Coroutines.launch(scope, null, null, new IntSettingJob(this, hours, null, 0), 3);
               return;
            }
            case 10: {
               // Same picker flow as case 2, but with pickerMode 0 so a confirmed choice calls
               // selectEpgOffset.
               PanelViews panel = inflatePickerPanel();
               View layout = (LinearLayout) panel.root;
               RecyclerView items = (RecyclerView) panel.content;
               SettingsBinding binding = this.panelBinding;
               if (binding == null) {
                  return;
               }
               ((TextView) panel.title).setText(activity.getString(com.selsavel.player.R.string.settings_epg_offset));
               this.pickerMode = 0;
               if (this.pickerAdapter == null) {
                  this.pickerAdapter = new PickerAdapter(new PickerSelectListener(this, 0));
                  items.setLayoutManager(new LinearLayoutManager(activity));
                  items.setHasFixedSize(true);
                  items.setAdapter(this.pickerAdapter);
               }
               int current = epgOffsetMinutes[epgOffsetIndex];
               ArrayList list = new ArrayList<>(epgOffsetMinutes.length);
               int index = 0;
               for (int minutes : epgOffsetMinutes) {
                  String label;
                  // Every offset is a whole number of hours, so minutes / 60 loses nothing: -180
                  // gives -3 and 720 gives 12; 0 uses a plain "0".
                  if (minutes == 0) {
                     label = "0";
                  } else {
                     label = activity.getString(com.selsavel.player.R.string.settings_epg_offset_hours,
                           Integer.valueOf(minutes / 60));
                  }
                  list.add(new PickerItem(index, label, minutes == current));
                  index++;
               }
               PickerAdapter adapter = this.pickerAdapter;
               if (adapter != null) {
                  adapter.submit(list);
               }
               // Starts the picker on the active offset; with the default index 12 it opens on the
               // "0" row.
               int selection = pickerSelection = this.epgOffsetIndex;
               adapter = this.pickerAdapter;
               if (adapter != null) {
                  adapter.setSelected(selection);
               }
               items.scrollToPosition(pickerSelection);
               float density = DisplayUtils.density(activity);
               // Same placement formula as the audio sync picker, recomputed on each open so a
               // changed panel width is picked up.
               layout.setTranslationX((layoutMetrics.panelWidth() + binding.root.getWidth()) * density * DisplayUtils.getDirectionMultiplier(activity));
               layout.setAlpha(1.0F);
               layout.setVisibility(0);
               this.pickerOpen = true;
               return;
            }
            case 11: {
               // Two-state value shown in tvShowEpgInListValue; index 0 is on.
               int index = afrFallbackIndex = Math.floorMod(afrFallbackIndex + 1, afrFallbackLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvShowEpgInListValue.setText(afrFallbackLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 2), 3);
               return;
            }
            case 12: {
               // Cycles compact, standard and large; the save job gets only tag 5.
               int index = uiScaleIndex = Math.floorMod(uiScaleIndex + 1, uiScaleKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvUiScaleValue.setText(uiScaleLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 5), 3);
               return;
            }
            case 13: {
               // Two cursor styles; the job gets tag 6.
               int index = cursorIndex = Math.floorMod(cursorIndex + 1, cursorKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvCursorStyleValue.setText(cursorLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 6), 3);
               return;
            }
            case 14: {
               // Three OSD sizes written into tvOsdStyleValue; the job gets tag 7.
               int index = osdSizeIndex = Math.floorMod(osdSizeIndex + 1, osdSizeKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvOsdStyleValue.setText(osdSizeLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 7), 3);
               return;
            }
            case 15: {
               // Transparent or opaque; the job gets tag 8.
               int index = osdBgIndex = Math.floorMod(osdBgIndex + 1, osdBgLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvOsdOpaqueValue.setText(osdBgLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 8), 3);
               return;
            }
            case 16: {
               // Goes through updateOsdTimeoutText instead of writing the label here, because the
               // text comes from the time_sec string.
               osdTimeoutIndex = Math.floorMod(osdTimeoutIndex + 1, osdTimeouts.length);
               updateOsdTimeoutText();
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 9), 3);
               return;
            }
            case 17: {
               // Five positions: from index 4, bottom right, the next press wraps to 0, off.
               int index = clockPositionIndex = Math.floorMod(clockPositionIndex + 1, clockPositionKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvClockPositionValue.setText(clockPositionLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 11), 3);
               return;
            }
            case 18: {
               // Three clock styles; the job gets tag 12.
               int index = clockStyleIndex = Math.floorMod(clockStyleIndex + 1, clockStyleKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvClockStyleValue.setText(clockStyleLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 12), 3);
               return;
            }
            case 19: {
               // Four sizes; from index 3 the next press wraps to 0, small.
               int index = clockSizeIndex = Math.floorMod(clockSizeIndex + 1, clockSizeKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvClockSizeValue.setText(clockSizeLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 13), 3);
               return;
            }
            case 20: {
               // Written into tvPlaylistAutoSyncValue, the row general id 20 maps to; the job gets
               // tag 14.
               int index = showNumbersIndex = Math.floorMod(showNumbersIndex + 1, showNumbersLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvPlaylistAutoSyncValue.setText(showNumbersLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 14), 3);
               return;
            }
            case 22: {
               // The modulus is the length of the lazily built label array, which is forced here
               // if no earlier call has done so.
               int next = Math.floorMod(lazyLabelIndex + 1, ((String[]) lazyLabels.getValue()).length);
               // Switching away from the first option goes through the pending callback when one is set
               if (next == 1 && lazyLabelIndex == 0) {
                  MainActivityAction callback = onResult;
                  if (callback != null) {
                     callback.invoke(new ConfirmedToggle(this, next));
                     return;
                  }
                  // Reached only when no callback is set; the switch is applied at once and lazy
                  // loading is turned off.
                  lazyLabelIndex = next;
                  updateLazyLabelText();
                  playback.setLazyLoading(false);
                  return;
               }
               // Every other move, including the wrap from the last index back to 0, is applied at
               // once. Index 0 maps to setLazyLoading(true) and any other index to false; no save
               // job is launched for this option.
               lazyLabelIndex = next;
               updateLazyLabelText();
               playback.setLazyLoading(next == 0);
               return;
            }
            case 24: {
               // Two relock keys; the job gets tag 16.
               int index = relockIndex = Math.floorMod(relockIndex + 1, relockKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvParentalRelockValue.setText(relockLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 16), 3);
               return;
            }
            case 27: {
               // Written into tvShowNumbersValue; index 0 shows on.
               int index = showEpgInListIndex = Math.floorMod(showEpgInListIndex + 1, showEpgInListLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvShowNumbersValue.setText(showEpgInListLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 15), 3);
               return;
            }
            case 28: {
               // From index 9 (10 seconds) the next press wraps to 0, which is shown as off.
               delaySecondsIndex = Math.floorMod(delaySecondsIndex + 1, delaySecondsOptions.length);
               updateDelaySecondsText();
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 3), 3);
               return;
            }
            case 29: {
               // Three font sizes; the job gets tag 4.
               int index = epgFontIndex = Math.floorMod(epgFontIndex + 1, epgFontKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvEpgInfoFontValue.setText(epgFontLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 4), 3);
               return;
            }
            case 30: {
               // Three states, on, channel only and off, cycled in that order.
               int index = osdOnIndex = Math.floorMod(osdOnIndex + 1, osdOnKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvOsdOnSwitchValue.setText(osdOnLabels[index]);
               }
               Coroutines.launch(scope, null, null, new SettingSaveJob(this, null, 10), 3);
               return;
            }
            case 31: {
               int index = tunnelingIndex = Math.floorMod(tunnelingIndex + 1, tunnelingLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvTunnelingValue.setText(tunnelingLabels[index]);
               }
               // Index 1 is the on label, so that is what the saved boolean carries.
               boolean tunnelingEnabled = tunnelingIndex == 1;
               Coroutines.launch(scope, null, null, new BooleanSettingJob(this, tunnelingEnabled, null, 1), 3);
               return;
            }
            case 32: {
               // The video and audio decoders share decoderKeys and decoderLabels but keep
               // separate indexes and separate job tags, 1 and 2.
               int index = videoDecoderIndex = Math.floorMod(videoDecoderIndex + 1, decoderKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvVideoDecoderValue.setText(decoderLabels[index]);
               }
               String value = decoderKeys[videoDecoderIndex];
               Coroutines.launch(scope, null, null, new StringSettingJob(this, value, null, 1), 3);
               return;
            }
            case 33: {
               // Same three keys as the video decoder, saved with StringSettingJob tag 2.
               int index = audioDecoderIndex = Math.floorMod(audioDecoderIndex + 1, decoderKeys.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvAudioDecoderValue.setText(decoderLabels[index]);
               }
               String value = decoderKeys[audioDecoderIndex];
               Coroutines.launch(scope, null, null, new StringSettingJob(this, value, null, 2), 3);
               return;
            }
            case 34: {
               int index = afrDoubleRateIndex = Math.floorMod(afrDoubleRateIndex + 1, afrDoubleRateLabels.length);
               SettingsBinding binding = this.panelBinding;
               if (binding != null) {
                  binding.tvAfrDoubleRateValue.setText(afrDoubleRateLabels[index]);
               }
               // Index 1 is on; saved with BooleanSettingJob tag 2.
               boolean enabled = afrDoubleRateIndex == 1;
               Coroutines.launch(scope, null, null, new BooleanSettingJob(this, enabled, null, 2), 3);
               return;
            }
            case 21:
            case 23:
            case 25:
            case 26: {
               // Language (21), PIN change (23), help (25) and logout (26) are run by the activity.
               PanelCallback callback = onSelect;
               // No fallback exists here; without onSelect these four rows do nothing.
               if (callback != null) {
                  callback.invoke(Integer.valueOf(action));
               }
               return;
            }
            default:
               break;
         }
      }
   }

   // Applies the value highlighted in the open picker, as a click on it would.
   public final void applyPickerSelection() {
      // Any mode other than 1 is treated as the EPG offset picker.
      if (pickerMode == 1) {
         selectAudioSyncOffset(pickerSelection);
      } else {
         selectEpgOffset(pickerSelection);
      }
   }

   /**
    * Reuses the row's GradientDrawable when it has one, so repeated calls adjust a single drawable
    * instead of stacking new ones; any other background is replaced.
    */
   public final void applyRowHighlight(View view, boolean selected) {
      Drawable background = view.getBackground();
      GradientDrawable drawable;
      if (background instanceof GradientDrawable) {
         drawable = (GradientDrawable) background;
      } else {
         drawable = null;
      }
      if (drawable == null) {
         drawable = new GradientDrawable();
         view.setBackground(drawable);
      }
      if (selected) {
         // The fill colour depends on TvSettingsManager.useAlternate, read at call time, so
         // toggling it takes effect on the next highlight.
         drawable.setColor(TvSettingsManager.useAlternate ? 1079020799 : 441486591);
         drawable.setStroke(2, -867136257);
         drawable.setCornerRadius(layoutMetrics.getCornerRadius());
         // Runs HighlightPostRunnable through the view's message queue, after the current pass,
         // and only for the selected state.
         view.post(new HighlightPostRunnable(this, view));
         return;
      }
      // The unselected look sets stroke width 0, removing the outline, and keeps the same corner
      // radius as the selected look.
      drawable.setColor(150994943);
      drawable.setStroke(0, 0);
      drawable.setCornerRadius(layoutMetrics.getCornerRadius());
   }

   /**
    * The index must lie within 0 to 20, because it is used directly on audioSyncOffsets. After
    * saving, the picker is hidden and the main panel's focus highlight is redrawn, so focus shows
    * on the row again.
    */
   public final void selectAudioSyncOffset(int index) {
      this.audioSyncIndex = index;
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         binding.tvAudioSyncOffsetValue.setText(formatAudioSyncOffset(audioSyncOffsets[index]));
      }
      int offsetMs = audioSyncOffsets[this.audioSyncIndex];
      // Saves the offset in milliseconds with IntSettingJob tag 3.
      Coroutines.launch(scope, null, null, new IntSettingJob(this, offsetMs, null, 3), 3);
      hidePicker();
      this.pickerOpen = false;
      updateFocusHighlight();
   }

   /**
    * Same flow as selectAudioSyncOffset for the EPG list: the index must lie within 0 to 24, and
    * the value text is built exactly as in updateEpgOffsetText.
    */
   public final void selectEpgOffset(int index) {
      this.epgOffsetIndex = index;
      int offset = epgOffsetMinutes[index];
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvEpgOffsetValue;
         String text;
         if (offset == 0) {
            text = "0";
         } else {
            text = activity.getString(com.selsavel.player.R.string.settings_epg_offset_hours, offset / 60);
         }
         valueView.setText(text);
      }
      int minutes = epgOffsetMinutes[this.epgOffsetIndex];
      // Saves minutes, not hours, with IntSettingJob tag 4.
      Coroutines.launch(scope, null, null, new IntSettingJob(this, minutes, null, 4), 3);
      // Hides the picker and clears the flag before redrawing focus, so the panel row regains its
      // highlight.
      hidePicker();
      this.pickerOpen = false;
      updateFocusHighlight();
   }

   /**
    * Returns the cached picker when one exists; otherwise it inflates the layout without attaching
    * it, checks both required child views and only then adds it to the container and caches it.
    */
   public final PanelViews inflatePickerPanel() {
      PanelViews existing = this.pickerPanel;
      if (existing != null) {
         return existing;
      }
      View view = LayoutInflater.from(activity).inflate(com.selsavel.player.R.layout.panel_value_picker, container, false);
      // The id variable always names the lookup in progress, so the failure message below reports
      // the view that was absent.
      int id = com.selsavel.player.R.id.rvPickerItems;
      RecyclerView items = (RecyclerView) ViewFinder.find(view, com.selsavel.player.R.id.rvPickerItems);
      if (items != null) {
         id = com.selsavel.player.R.id.tvPickerTitle;
         TextView title = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvPickerTitle);
         if (title != null) {
            LinearLayout layout = (LinearLayout) view;
            PanelViews panel = new PanelViews(layout, items, title, 16);
            container.addView(layout);
            this.pickerPanel = panel;
            return panel;
         }
      }
      // Reached when either child view is missing; the panel is then neither added nor cached.
      Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
      return null;
   }

   /**
    * Positive values get a "+" prefix before the formatted text: 150 becomes "+" followed by the
    * resource formatted with 150. Negative values are passed as they are, so any minus sign comes
    * from the formatting itself, and 0 is formatted without a prefix.
    */
   public final String formatAudioSyncOffset(int offsetMs) {
      if (offsetMs > 0) {
         return "+".concat(activity.getString(com.selsavel.player.R.string.settings_audio_sync_offset_ms, Integer.valueOf(offsetMs)));
      }
      if (offsetMs < 0) {
         return activity.getString(com.selsavel.player.R.string.settings_audio_sync_offset_ms, Integer.valueOf(offsetMs));
      }
      return activity.getString(com.selsavel.player.R.string.settings_audio_sync_offset_ms, Integer.valueOf(0));
   }

   /**
    * Does nothing while panelBinding is null. Otherwise it hides the panel, hides the picker and
    * reports whether the recent count changed.
    */
   public final void onPanelClosed() {
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         View panel = binding.root;
         if (panel.getVisibility() == 0) {
            // Cancels a running animation before hiding, so an unfinished show animation cannot
            // raise alpha again afterwards.
            panel.animate().cancel();
            panel.setAlpha(0.0F);
            panel.setVisibility(8);
         }
         hidePicker();
         this.pickerOpen = false;
         int current = recentCountIndex;
         int saved = savedRecentCountIndex;
         // A job runs only when the count changed: saved index 2 (3) and current index 4 (5) give
         // increased = true, while equal indexes launch nothing.
         if (current != saved) {
            boolean increased = recentCounts[current] > recentCounts[saved];
            Coroutines.launch(scope, null, null, new BooleanSettingJob(increased, this, null), 3);
         }
      }
   }

   /**
    * Safe to call before any picker exists; the null check skips it.
    */
   public final void hidePicker() {
      PanelViews picker = this.pickerPanel;
      if (picker != null) {
         View panel = (LinearLayout) picker.root;
         // Hides only a visible picker, cancelling its animation first, as onPanelClosed does for
         // the panel.
         if (panel.getVisibility() == 0) {
            panel.animate().cancel();
            panel.setAlpha(0.0F);
            panel.setVisibility(8);
         }
      }
   }

   /**
    * Redraws every row: only the one at focusIndex gets the selected look, and all others are
    * cleared. It then records focusIndex so updateFocusHighlight can later clear just that row.
    */
   public final void updateRowHighlights() {
      Iterator iterator = ((Iterable) rowItems).iterator();
      int index = 0;
      while (iterator.hasNext()) {
         Object next = iterator.next();
         int nextIndex = index + 1;
         // The index only goes negative after wrapping past Integer.MAX_VALUE, which makes this an
         // overflow guard for the counter.
         if (index < 0) {
            CollectionUtils.throwIndexOverflow();
            throw null;
         }
         RowItem item = (RowItem) next;
         View view;
         if (item instanceof SectionRow) {
            view = ((SectionRow) item).view;
         } else {
            // An unexpected RowItem subtype stops the pass early, leaving lastFocusRow as it was.
            if (!(item instanceof ItemRow)) {
               Errors.noWhenBranch();
               return;
            }
            view = ((ItemRow) item).view;
         }
         applyRowHighlight(view, index == focusIndex);
         index = nextIndex;
      }
      lastFocusRow = focusIndex;
   }

   /**
    * Returns early without a binding. Otherwise it replaces rowItems with the headers in section
    * order, each followed by its rows when expanded. With only Player expanded, the list has 5
    * headers, 8 player rows and help and logout, 15 rows in all. focusIndex is not adjusted, so
    * callers fix it.
    */
   public final void rebuildRows() {
      SettingsBinding binding = this.panelBinding;
      if (binding == null) {
         return;
      }
      List sections = buildSections(binding);
      ArrayList newRows = new ArrayList<>();
      // The bound of 5 matches the five groups from buildSections and the length of
      // sectionExpanded.
      for (int sectionIndex = 0; sectionIndex < 5; sectionIndex++) {
         SectionGroup group = (SectionGroup) sections.get(sectionIndex);
         newRows.add(new SectionRow(sectionIndex, group.header, group.arrow, group.items));
         // Collapsed sections add only their header, so their option rows cannot receive focus.
         if (sectionExpanded[sectionIndex]) {
            List pairs = CollectionsKt.zip(group.ids, group.rows);
            int size = pairs.size();
            int i = 0;
            while (i < size) {
               Object element = pairs.get(i);
               i++;
               Pair pair = (Pair) element;
               int action = ((Number) pair.getFirst()).intValue();
               View row = (View) pair.getSecond();
               newRows.add(new ItemRow(row, action));
            }
         }
      }
      // Help and logout are always appended after all sections, whether or not any section is
      // expanded. handleAction hands their ids 25 and 26 to onSelect.
      newRows.add(new ItemRow(binding.settingHelp, 25));
      newRows.add(new ItemRow(binding.settingLogout, 26));
      // Assigned only after the list is complete, so readers never see a partly built list.
      rowItems = newRows;
   }

   /**
    * The first call inflates and binds the layout; later calls reuse panelBinding. Every call then
    * starts the panel load job, syncs section visibility without animation, rebuilds the rows and
    * either slides the panel in or resets it.
    */
   public final void showSettingsPanel() {
      SettingsBinding binding = this.panelBinding;
      MainActivity activity = this.activity;
      if (binding == null) {
         View view = LayoutInflater.from(activity).inflate(com.selsavel.player.R.layout.panel_settings_side, container, false);
         // id is set before each lookup so the failure message names the first view that was
         // absent.
         int id = com.selsavel.player.R.id.sectionEpgArrow;
         // Labelled blocks: any absent view breaks to "missing" and reaches the failure call,
         // while a complete set breaks out of "inflated" and continues with the bound views.
         inflated: {
            missing: {
               ImageView sectionEpgArrow = (ImageView) ViewFinder.find(view, com.selsavel.player.R.id.sectionEpgArrow);
               if (sectionEpgArrow == null) break missing;
               id = com.selsavel.player.R.id.sectionEpgHeader;
               LinearLayout sectionEpgHeader = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionEpgHeader);
               if (sectionEpgHeader == null) break missing;
               id = com.selsavel.player.R.id.sectionEpgItems;
               LinearLayout sectionEpgItems = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionEpgItems);
               if (sectionEpgItems == null) break missing;
               id = com.selsavel.player.R.id.sectionGeneralArrow;
               ImageView sectionGeneralArrow = (ImageView) ViewFinder.find(view, com.selsavel.player.R.id.sectionGeneralArrow);
               if (sectionGeneralArrow == null) break missing;
               id = com.selsavel.player.R.id.sectionGeneralHeader;
               LinearLayout sectionGeneralHeader = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionGeneralHeader);
               if (sectionGeneralHeader == null) break missing;
               id = com.selsavel.player.R.id.sectionGeneralItems;
               LinearLayout sectionGeneralItems = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionGeneralItems);
               if (sectionGeneralItems == null) break missing;
               id = com.selsavel.player.R.id.sectionInterfaceArrow;
               ImageView sectionInterfaceArrow = (ImageView) ViewFinder.find(view, com.selsavel.player.R.id.sectionInterfaceArrow);
               if (sectionInterfaceArrow == null) break missing;
               id = com.selsavel.player.R.id.sectionInterfaceHeader;
               LinearLayout sectionInterfaceHeader = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionInterfaceHeader);
               if (sectionInterfaceHeader == null) break missing;
               id = com.selsavel.player.R.id.sectionInterfaceItems;
               LinearLayout sectionInterfaceItems = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionInterfaceItems);
               if (sectionInterfaceItems == null) break missing;
               id = com.selsavel.player.R.id.sectionPlayerArrow;
               ImageView sectionPlayerArrow = (ImageView) ViewFinder.find(view, com.selsavel.player.R.id.sectionPlayerArrow);
               if (sectionPlayerArrow == null) break missing;
               id = com.selsavel.player.R.id.sectionPlayerHeader;
               LinearLayout sectionPlayerHeader = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionPlayerHeader);
               if (sectionPlayerHeader == null) break missing;
               id = com.selsavel.player.R.id.sectionPlayerItems;
               LinearLayout sectionPlayerItems = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionPlayerItems);
               if (sectionPlayerItems == null) break missing;
               id = com.selsavel.player.R.id.sectionSafetyArrow;
               ImageView sectionSafetyArrow = (ImageView) ViewFinder.find(view, com.selsavel.player.R.id.sectionSafetyArrow);
               if (sectionSafetyArrow == null) break missing;
               id = com.selsavel.player.R.id.sectionSafetyHeader;
               LinearLayout sectionSafetyHeader = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionSafetyHeader);
               if (sectionSafetyHeader == null) break missing;
               id = com.selsavel.player.R.id.sectionSafetyItems;
               LinearLayout sectionSafetyItems = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.sectionSafetyItems);
               if (sectionSafetyItems == null) break missing;
               id = com.selsavel.player.R.id.settingAfr;
               LinearLayout settingAfr = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingAfr);
               if (settingAfr == null) break missing;
               id = com.selsavel.player.R.id.settingAfrDoubleRate;
               LinearLayout settingAfrDoubleRate = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingAfrDoubleRate);
               if (settingAfrDoubleRate == null) break missing;
               id = com.selsavel.player.R.id.settingAudioDecoder;
               LinearLayout settingAudioDecoder = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingAudioDecoder);
               if (settingAudioDecoder == null) break missing;
               id = com.selsavel.player.R.id.settingAudioOutput;
               LinearLayout settingAudioOutput = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingAudioOutput);
               if (settingAudioOutput == null) break missing;
               id = com.selsavel.player.R.id.settingAudioSyncOffset;
               LinearLayout settingAudioSyncOffset = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingAudioSyncOffset);
               if (settingAudioSyncOffset == null) break missing;
               id = com.selsavel.player.R.id.settingBootAutostart;
               LinearLayout settingBootAutostart = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingBootAutostart);
               if (settingBootAutostart == null) break missing;
               id = com.selsavel.player.R.id.settingBuffer;
               LinearLayout settingBuffer = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingBuffer);
               if (settingBuffer == null) break missing;
               id = com.selsavel.player.R.id.settingChannelZapDirection;
               LinearLayout settingChannelZapDirection = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingChannelZapDirection);
               if (settingChannelZapDirection == null) break missing;
               id = com.selsavel.player.R.id.settingClockPosition;
               LinearLayout settingClockPosition = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingClockPosition);
               if (settingClockPosition == null) break missing;
               id = com.selsavel.player.R.id.settingClockSize;
               LinearLayout settingClockSize = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingClockSize);
               if (settingClockSize == null) break missing;
               id = com.selsavel.player.R.id.settingClockStyle;
               LinearLayout settingClockStyle = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingClockStyle);
               if (settingClockStyle == null) break missing;
               id = com.selsavel.player.R.id.settingCursorStyle;
               LinearLayout settingCursorStyle = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingCursorStyle);
               if (settingCursorStyle == null) break missing;
               id = com.selsavel.player.R.id.settingEpgAutoScroll;
               LinearLayout settingEpgAutoScroll = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingEpgAutoScroll);
               if (settingEpgAutoScroll == null) break missing;
               id = com.selsavel.player.R.id.settingEpgInfoFont;
               LinearLayout settingEpgInfoFont = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingEpgInfoFont);
               if (settingEpgInfoFont == null) break missing;
               id = com.selsavel.player.R.id.settingEpgJson;
               LinearLayout settingEpgJson = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingEpgJson);
               if (settingEpgJson == null) break missing;
               id = com.selsavel.player.R.id.settingEpgOffset;
               LinearLayout settingEpgOffset = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingEpgOffset);
               if (settingEpgOffset == null) break missing;
               id = com.selsavel.player.R.id.settingEpgRefresh;
               LinearLayout settingEpgRefresh = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingEpgRefresh);
               if (settingEpgRefresh == null) break missing;
               id = com.selsavel.player.R.id.settingHelp;
               LinearLayout settingHelp = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingHelp);
               if (settingHelp == null) break missing;
               id = com.selsavel.player.R.id.settingLanguage;
               LinearLayout settingLanguage = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingLanguage);
               if (settingLanguage == null) break missing;
               id = com.selsavel.player.R.id.settingLogout;
               LinearLayout settingLogout = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingLogout);
               if (settingLogout == null) break missing;
               id = com.selsavel.player.R.id.settingLongPressLeft;
               LinearLayout settingLongPressLeft = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingLongPressLeft);
               if (settingLongPressLeft == null) break missing;
               id = com.selsavel.player.R.id.settingOsdOnSwitch;
               LinearLayout settingOsdOnSwitch = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingOsdOnSwitch);
               if (settingOsdOnSwitch == null) break missing;
               id = com.selsavel.player.R.id.settingOsdOpaque;
               LinearLayout settingOsdOpaque = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingOsdOpaque);
               if (settingOsdOpaque == null) break missing;
               id = com.selsavel.player.R.id.settingOsdStyle;
               LinearLayout settingOsdStyle = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingOsdStyle);
               if (settingOsdStyle == null) break missing;
               id = com.selsavel.player.R.id.settingOsdTimeout;
               LinearLayout settingOsdTimeout = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingOsdTimeout);
               if (settingOsdTimeout == null) break missing;
               id = com.selsavel.player.R.id.settingParentalEnabled;
               LinearLayout settingParentalEnabled = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingParentalEnabled);
               if (settingParentalEnabled == null) break missing;
               id = com.selsavel.player.R.id.settingParentalPin;
               LinearLayout settingParentalPin = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingParentalPin);
               if (settingParentalPin == null) break missing;
               id = com.selsavel.player.R.id.settingParentalRelock;
               LinearLayout settingParentalRelock = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingParentalRelock);
               if (settingParentalRelock == null) break missing;
               id = com.selsavel.player.R.id.settingPlaylistAutoSync;
               LinearLayout settingPlaylistAutoSync = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingPlaylistAutoSync);
               if (settingPlaylistAutoSync == null) break missing;
               id = com.selsavel.player.R.id.settingRecentCount;
               LinearLayout settingRecentCount = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingRecentCount);
               if (settingRecentCount == null) break missing;
               id = com.selsavel.player.R.id.settingShowEpgInList;
               LinearLayout settingShowEpgInList = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingShowEpgInList);
               if (settingShowEpgInList == null) break missing;
               id = com.selsavel.player.R.id.settingShowNumbers;
               LinearLayout settingShowNumbers = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingShowNumbers);
               if (settingShowNumbers == null) break missing;
               id = com.selsavel.player.R.id.settingTunneling;
               LinearLayout settingTunneling = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingTunneling);
               if (settingTunneling == null) break missing;
               id = com.selsavel.player.R.id.settingUiScale;
               LinearLayout settingUiScale = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingUiScale);
               if (settingUiScale == null) break missing;
               id = com.selsavel.player.R.id.settingVideoDecoder;
               LinearLayout settingVideoDecoder = (LinearLayout) ViewFinder.find(view, com.selsavel.player.R.id.settingVideoDecoder);
               if (settingVideoDecoder == null) break missing;
               // The layout root must itself be a LinearLayout, since it is cast here and becomes
               // the binding's root.
               LinearLayout root = (LinearLayout) view;
               id = com.selsavel.player.R.id.tvAfrDoubleRateValue;
               TextView tvAfrDoubleRateValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvAfrDoubleRateValue);
               if (tvAfrDoubleRateValue == null) break missing;
               id = com.selsavel.player.R.id.tvAfrValue;
               TextView tvAfrValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvAfrValue);
               if (tvAfrValue == null) break missing;
               id = com.selsavel.player.R.id.tvAudioDecoderValue;
               TextView tvAudioDecoderValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvAudioDecoderValue);
               if (tvAudioDecoderValue == null) break missing;
               id = com.selsavel.player.R.id.tvAudioOutputValue;
               TextView tvAudioOutputValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvAudioOutputValue);
               if (tvAudioOutputValue == null) break missing;
               id = com.selsavel.player.R.id.tvAudioSyncOffsetValue;
               TextView tvAudioSyncOffsetValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvAudioSyncOffsetValue);
               if (tvAudioSyncOffsetValue == null) break missing;
               id = com.selsavel.player.R.id.tvBootAutostartValue;
               TextView tvBootAutostartValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvBootAutostartValue);
               if (tvBootAutostartValue == null) break missing;
               id = com.selsavel.player.R.id.tvBufferValue;
               TextView tvBufferValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvBufferValue);
               if (tvBufferValue == null) break missing;
               id = com.selsavel.player.R.id.tvChannelZapValue;
               TextView tvChannelZapValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvChannelZapValue);
               if (tvChannelZapValue == null) break missing;
               id = com.selsavel.player.R.id.tvClockPositionValue;
               TextView tvClockPositionValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvClockPositionValue);
               if (tvClockPositionValue == null) break missing;
               id = com.selsavel.player.R.id.tvClockSizeValue;
               TextView tvClockSizeValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvClockSizeValue);
               if (tvClockSizeValue == null) break missing;
               id = com.selsavel.player.R.id.tvClockStyleValue;
               TextView tvClockStyleValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvClockStyleValue);
               if (tvClockStyleValue == null) break missing;
               id = com.selsavel.player.R.id.tvCursorStyleValue;
               TextView tvCursorStyleValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvCursorStyleValue);
               if (tvCursorStyleValue == null) break missing;
               id = com.selsavel.player.R.id.tvEpgAutoScrollValue;
               TextView tvEpgAutoScrollValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvEpgAutoScrollValue);
               if (tvEpgAutoScrollValue == null) break missing;
               id = com.selsavel.player.R.id.tvEpgInfoFontValue;
               TextView tvEpgInfoFontValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvEpgInfoFontValue);
               if (tvEpgInfoFontValue == null) break missing;
               id = com.selsavel.player.R.id.tvEpgJsonValue;
               TextView tvEpgJsonValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvEpgJsonValue);
               if (tvEpgJsonValue == null) break missing;
               id = com.selsavel.player.R.id.tvEpgOffsetValue;
               TextView tvEpgOffsetValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvEpgOffsetValue);
               if (tvEpgOffsetValue == null) break missing;
               id = com.selsavel.player.R.id.tvEpgRefreshValue;
               TextView tvEpgRefreshValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvEpgRefreshValue);
               if (tvEpgRefreshValue == null) break missing;
               id = com.selsavel.player.R.id.tvLanguageValue;
               TextView tvLanguageValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvLanguageValue);
               if (tvLanguageValue == null) break missing;
               id = com.selsavel.player.R.id.tvLongPressLeftValue;
               TextView tvLongPressLeftValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvLongPressLeftValue);
               if (tvLongPressLeftValue == null) break missing;
               id = com.selsavel.player.R.id.tvOsdOnSwitchValue;
               TextView tvOsdOnSwitchValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvOsdOnSwitchValue);
               if (tvOsdOnSwitchValue == null) break missing;
               id = com.selsavel.player.R.id.tvOsdOpaqueValue;
               TextView tvOsdOpaqueValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvOsdOpaqueValue);
               if (tvOsdOpaqueValue == null) break missing;
               id = com.selsavel.player.R.id.tvOsdStyleValue;
               TextView tvOsdStyleValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvOsdStyleValue);
               if (tvOsdStyleValue == null) break missing;
               id = com.selsavel.player.R.id.tvOsdTimeoutValue;
               TextView tvOsdTimeoutValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvOsdTimeoutValue);
               if (tvOsdTimeoutValue == null) break missing;
               id = com.selsavel.player.R.id.tvParentalEnabledValue;
               TextView tvParentalEnabledValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvParentalEnabledValue);
               if (tvParentalEnabledValue == null) break missing;
               id = com.selsavel.player.R.id.tvParentalPinValue;
               // This view must exist, but it is only checked; the binding does not keep it.
               if ((TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvParentalPinValue) == null) break missing;
               id = com.selsavel.player.R.id.tvParentalRelockValue;
               TextView tvParentalRelockValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvParentalRelockValue);
               if (tvParentalRelockValue == null) break missing;
               id = com.selsavel.player.R.id.tvPlaylistAutoSyncValue;
               TextView tvPlaylistAutoSyncValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvPlaylistAutoSyncValue);
               if (tvPlaylistAutoSyncValue == null) break missing;
               id = com.selsavel.player.R.id.tvRecentCountValue;
               TextView tvRecentCountValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvRecentCountValue);
               if (tvRecentCountValue == null) break missing;
               id = com.selsavel.player.R.id.tvShowEpgInListValue;
               TextView tvShowEpgInListValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvShowEpgInListValue);
               if (tvShowEpgInListValue == null) break missing;
               id = com.selsavel.player.R.id.tvShowNumbersValue;
               TextView tvShowNumbersValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvShowNumbersValue);
               if (tvShowNumbersValue == null) break missing;
               id = com.selsavel.player.R.id.tvTunnelingValue;
               TextView tvTunnelingValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvTunnelingValue);
               if (tvTunnelingValue == null) break missing;
               id = com.selsavel.player.R.id.tvUiScaleValue;
               TextView tvUiScaleValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvUiScaleValue);
               if (tvUiScaleValue == null) break missing;
               id = com.selsavel.player.R.id.tvVideoDecoderValue;
               TextView tvVideoDecoderValue = (TextView) ViewFinder.find(view, com.selsavel.player.R.id.tvVideoDecoderValue);
               if (tvVideoDecoderValue == null) break missing;
               binding = new SettingsBinding(root, sectionEpgArrow, sectionEpgHeader, sectionEpgItems,
                     sectionGeneralArrow, sectionGeneralHeader, sectionGeneralItems, sectionInterfaceArrow,
                     sectionInterfaceHeader, sectionInterfaceItems, sectionPlayerArrow, sectionPlayerHeader,
                     sectionPlayerItems, sectionSafetyArrow, sectionSafetyHeader, sectionSafetyItems, settingAfr,
                     settingAfrDoubleRate, settingAudioDecoder, settingAudioOutput, settingAudioSyncOffset,
                     settingBootAutostart, settingBuffer, settingChannelZapDirection, settingClockPosition,
                     settingClockSize, settingClockStyle, settingCursorStyle, settingEpgAutoScroll, settingEpgInfoFont,
                     settingEpgJson, settingEpgOffset, settingEpgRefresh, settingHelp, settingLanguage, settingLogout,
                     settingLongPressLeft, settingOsdOnSwitch, settingOsdOpaque, settingOsdStyle, settingOsdTimeout,
                     settingParentalEnabled, settingParentalPin, settingParentalRelock, settingPlaylistAutoSync,
                     settingRecentCount, settingShowEpgInList, settingShowNumbers, settingTunneling, settingUiScale,
                     settingVideoDecoder, tvAfrDoubleRateValue, tvAfrValue, tvAudioDecoderValue, tvAudioOutputValue,
                     tvAudioSyncOffsetValue, tvBootAutostartValue, tvBufferValue, tvChannelZapValue,
                     tvClockPositionValue, tvClockSizeValue, tvClockStyleValue, tvCursorStyleValue,
                     tvEpgAutoScrollValue, tvEpgInfoFontValue, tvEpgJsonValue, tvEpgOffsetValue, tvEpgRefreshValue,
                     tvLanguageValue, tvLongPressLeftValue, tvOsdOnSwitchValue, tvOsdOpaqueValue, tvOsdStyleValue,
                     tvOsdTimeoutValue, tvParentalEnabledValue, tvParentalRelockValue, tvPlaylistAutoSyncValue,
                     tvRecentCountValue, tvShowEpgInListValue, tvShowNumbersValue, tvTunnelingValue, tvUiScaleValue,
                     tvVideoDecoderValue);
               // Added once, because panelBinding is set right after and later calls skip this
               // branch.
               container.addView(binding.root);
               this.panelBinding = binding;
               break inflated;
            }
            // Reached through "break missing"; the method returns without adding the panel or
            // setting panelBinding, so the next call tries to inflate again.
            Errors.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
            return;
         }
      }
      View panel = binding.root;
      // Launched on every show, before the rows are rebuilt, with tag 19 and the panel as its only
      // input.
      Coroutines.launch(this.scope, null, null, new PanelLoadJob(this, null, 19), 3);
      SettingsBinding current = this.panelBinding;
      if (current != null) {
         List sections = buildSections(current);
         for (int i = 0; i < 5; i++) {
            SectionGroup group = (SectionGroup) sections.get(i);
            // Applies the stored state without animation: expanded sections are shown at full
            // alpha with the arrow at 0 degrees, and collapsed ones are hidden with the arrow at
            // -90.
            if (sectionExpanded[i]) {
               group.items.setVisibility(0);
               group.items.setAlpha(1.0F);
               group.arrow.setRotation(0.0F);
            } else {
               group.items.setVisibility(8);
               group.arrow.setRotation(-90.0F);
            }
         }
      }
      rebuildRows();
      float density = DisplayUtils.density(activity);
      // The slide offset is the panel width scaled by density and signed by the layout direction:
      // width 320, density 2 and multiplier -1 give -640.
      float offset = layoutMetrics.panelWidth() * density * DisplayUtils.getDirectionMultiplier(activity);
      panel.animate().cancel();
      // When the panel is hidden it starts off-screen and transparent, is made visible and is
      // handed to PanelShowRunnable through post, so that runnable runs after the view is attached
      // and laid out. Focus is left alone in this branch.
      if (panel.getVisibility() != 0) {
         panel.setTranslationX(offset);
         panel.setAlpha(0.0F);
         panel.setVisibility(0);
         panel.post(new PanelShowRunnable(binding, 3, this));
         return;
      }
      // When the panel is already visible, it is reset to the same offset at full alpha, focus
      // returns to the first row and every row is redrawn.
      panel.setTranslationX(offset);
      panel.setAlpha(1.0F);
      focusIndex = 0;
      updateRowHighlights();
   }

   /**
    * Does nothing without a binding. sectionIndex must lie within 0 to 4; it indexes both the
    * built groups and sectionExpanded.
    */
   public final void toggleSection(int sectionIndex) {
      SettingsBinding binding = this.panelBinding;
      if (binding == null) {
         return;
      }
      SectionGroup group = (SectionGroup) buildSections(binding).get(sectionIndex);
      boolean[] expanded = sectionExpanded;
      boolean wasExpanded = expanded[sectionIndex];
      // The flag flips before the animations and before rebuildRows, so the rebuilt row list
      // already reflects the new state.
      expanded[sectionIndex] = !wasExpanded;
      if (!wasExpanded) {
         View items = group.items;
         // Expanding makes the items visible at alpha 0 and fades them in over 150 ms while the
         // arrow turns to 0 degrees.
         items.setVisibility(0);
         items.setAlpha(0.0F);
         items.animate().alpha(1.0F).setDuration(150L).start();
         group.arrow.animate().rotation(0.0F).setDuration(150L).start();
      } else {
         // Collapsing fades the items out over 120 ms and then runs TaggedRunnable with the group;
         // the arrow turns to -90 over 150 ms.
         group.items.animate().alpha(0.0F).setDuration(120L).withEndAction(new TaggedRunnable(27, group)).start();
         group.arrow.animate().rotation(-90.0F).setDuration(150L).start();
      }
      // Rows are rebuilt at once, so a collapsed section's rows leave rowItems while its fade is
      // still running. Expanding inserts rows only after this header, so every index up to and
      // including the header is unchanged.
      rebuildRows();
      if (wasExpanded) {
         // Keep focus on the header of the section that was collapsed
         int headerRow = -1;
         int index = 0;
         Iterator iterator = ((List) rowItems).iterator();
         while (iterator.hasNext()) {
            RowItem item = (RowItem) iterator.next();
            if (item instanceof SectionRow && ((SectionRow) item).sectionIndex == sectionIndex) {
               headerRow = index;
               break;
            }
            index++;
         }
         // If the header is not found, focus stays where it was.
         if (headerRow >= 0) {
            focusIndex = headerRow;
         }
      }
      updateRowHighlights();
   }

   /**
    * Writes the seconds through the time_sec string into tvBufferValue; at the default index 3 the
    * argument is 30.
    */
   public final void updateTimeoutText() {
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvBufferValue;
         valueView.setText(activity.getString(com.selsavel.player.R.string.time_sec, timeoutSeconds[timeoutIndex]));
      }
   }

   /**
    * Reads the value before the binding check. 0 shows the off label, and 5 shows "5 " followed by
    * the short seconds label.
    */
   public final void updateDelaySecondsText() {
      int seconds = delaySecondsOptions[delaySecondsIndex];
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvEpgAutoScrollValue;
         valueView.setText(seconds == 0 ? activity.getString(com.selsavel.player.R.string.settings_afr_off)
               : seconds + " " + activity.getString(com.selsavel.player.R.string.settings_seconds_short));
      }
   }

   /**
    * Redraws just two rows instead of all of them. The previous row is cleared only when it is
    * still in range and differs from the focused one, then the focused row is drawn as selected if
    * in range, and the new focus is recorded.
    */
   public final void updateFocusHighlight() {
      int last = lastFocusRow;
      // The range check covers a lastFocusRow left over from a longer row list, such as after a
      // section was collapsed.
      if (last >= 0 && last < ((List) rowItems).size()) {
         int previous = lastFocusRow;
         if (previous != this.focusIndex) {
            RowItem item = (RowItem) ((List) rowItems).get(previous);
            View view;
            if (item instanceof SectionRow) {
               view = ((SectionRow) item).view;
            } else {
               if (!(item instanceof ItemRow)) {
                  Errors.noWhenBranch();
                  return;
               }
               view = ((ItemRow) item).view;
            }
            applyRowHighlight(view, false);
         }
      }
      int size = ((Collection) rowItems).size();
      int focus = this.focusIndex;
      // A focus index outside the current list draws nothing, but it is still stored below as
      // lastFocusRow.
      if (focus >= 0 && focus < size) {
         RowItem item = (RowItem) ((List) rowItems).get(focus);
         View view;
         if (item instanceof SectionRow) {
            view = ((SectionRow) item).view;
         } else {
            if (!(item instanceof ItemRow)) {
               Errors.noWhenBranch();
               return;
            }
            view = ((ItemRow) item).view;
         }
         applyRowHighlight(view, true);
      }
      lastFocusRow = this.focusIndex;
   }

   /**
    * Formats the OSD timeout through time_sec; at the default index 1 the argument is 5.
    */
   public final void updateOsdTimeoutText() {
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvOsdTimeoutValue;
         valueView.setText(activity.getString(com.selsavel.player.R.string.time_sec, osdTimeouts[osdTimeoutIndex]));
      }
   }

   /**
    * Forces the lazy label array if it has not been built yet; lazyLabelIndex must be within its
    * length.
    */
   public final void updateLazyLabelText() {
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         binding.tvParentalEnabledValue.setText(((String[]) lazyLabels.getValue())[lazyLabelIndex]);
      }
   }

   /**
    * Formats the hours through time_hours_short; at the default index 1 the argument is 6.
    */
   public final void updateHoursText() {
      SettingsBinding binding = this.panelBinding;
      if (binding != null) {
         TextView valueView = binding.tvEpgRefreshValue;
         valueView.setText(activity.getString(com.selsavel.player.R.string.time_hours_short, hoursOptions[hoursIndex]));
      }
   }
}
