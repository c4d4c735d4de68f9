/*
 * Bundles references to the settings panel's views in public final fields, so panel code can reach
 * each view without looking it up again. The only constructor takes every view as a positional
 * argument and stores each one in the field of the same name. Nothing is inflated, found or
 * checked here, so the caller decides which view lands in which field. A binding never points at
 * another view after construction, so a newly inflated layout needs a new binding.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Views of panel_settings_side that SettingsPanel reads: section headers, arrows and item containers, rows and value labels. */
public final class SettingsBinding {
    /**
     * The outer container. Its type is LinearLayout, so the caller must pass a LinearLayout for
     * the top view.
     */
    public final LinearLayout root;
    /**
     * Five sections follow, ordered by section name (EPG, General, Interface, Player, Safety).
     * Each has an arrow ImageView, a header LinearLayout and an items LinearLayout, in that order.
     */
    public final ImageView sectionEpgArrow;
    public final LinearLayout sectionEpgHeader;
    public final LinearLayout sectionEpgItems;
    public final ImageView sectionGeneralArrow;
    public final LinearLayout sectionGeneralHeader;
    public final LinearLayout sectionGeneralItems;
    public final ImageView sectionInterfaceArrow;
    public final LinearLayout sectionInterfaceHeader;
    public final LinearLayout sectionInterfaceItems;
    public final ImageView sectionPlayerArrow;
    public final LinearLayout sectionPlayerHeader;
    public final LinearLayout sectionPlayerItems;
    public final ImageView sectionSafetyArrow;
    public final LinearLayout sectionSafetyHeader;
    public final LinearLayout sectionSafetyItems;
    /**
     * Thirty-five row containers follow, in alphabetical order.
     */
    public final LinearLayout settingAfr;
    public final LinearLayout settingAfrDoubleRate;
    public final LinearLayout settingAudioDecoder;
    public final LinearLayout settingAudioOutput;
    public final LinearLayout settingAudioSyncOffset;
    public final LinearLayout settingBootAutostart;
    public final LinearLayout settingBuffer;
    /**
     * The value label for this row is tvChannelZapValue, whose name drops the word Direction.
     */
    public final LinearLayout settingChannelZapDirection;
    public final LinearLayout settingClockPosition;
    public final LinearLayout settingClockSize;
    public final LinearLayout settingClockStyle;
    public final LinearLayout settingCursorStyle;
    public final LinearLayout settingEpgAutoScroll;
    public final LinearLayout settingEpgInfoFont;
    public final LinearLayout settingEpgJson;
    public final LinearLayout settingEpgOffset;
    public final LinearLayout settingEpgRefresh;
    /**
     * No value-label field here matches this row.
     */
    public final LinearLayout settingHelp;
    public final LinearLayout settingLanguage;
    /**
     * No value-label field here matches this row.
     */
    public final LinearLayout settingLogout;
    public final LinearLayout settingLongPressLeft;
    public final LinearLayout settingOsdOnSwitch;
    public final LinearLayout settingOsdOpaque;
    public final LinearLayout settingOsdStyle;
    public final LinearLayout settingOsdTimeout;
    public final LinearLayout settingParentalEnabled;
    /**
     * No value-label field here matches this row; settingParentalEnabled and settingParentalRelock
     * do have labels.
     */
    public final LinearLayout settingParentalPin;
    public final LinearLayout settingParentalRelock;
    public final LinearLayout settingPlaylistAutoSync;
    public final LinearLayout settingRecentCount;
    public final LinearLayout settingShowEpgInList;
    public final LinearLayout settingShowNumbers;
    public final LinearLayout settingTunneling;
    public final LinearLayout settingUiScale;
    public final LinearLayout settingVideoDecoder;
    /**
     * Thirty-two value labels follow, in alphabetical order: one fewer than the rows for each of
     * settingHelp, settingLogout and settingParentalPin.
     */
    public final TextView tvAfrDoubleRateValue;
    public final TextView tvAfrValue;
    public final TextView tvAudioDecoderValue;
    public final TextView tvAudioOutputValue;
    public final TextView tvAudioSyncOffsetValue;
    public final TextView tvBootAutostartValue;
    public final TextView tvBufferValue;
    public final TextView tvChannelZapValue;
    public final TextView tvClockPositionValue;
    public final TextView tvClockSizeValue;
    public final TextView tvClockStyleValue;
    public final TextView tvCursorStyleValue;
    public final TextView tvEpgAutoScrollValue;
    public final TextView tvEpgInfoFontValue;
    public final TextView tvEpgJsonValue;
    public final TextView tvEpgOffsetValue;
    public final TextView tvEpgRefreshValue;
    public final TextView tvLanguageValue;
    public final TextView tvLongPressLeftValue;
    public final TextView tvOsdOnSwitchValue;
    public final TextView tvOsdOpaqueValue;
    public final TextView tvOsdStyleValue;
    public final TextView tvOsdTimeoutValue;
    public final TextView tvParentalEnabledValue;
    public final TextView tvParentalRelockValue;
    public final TextView tvPlaylistAutoSyncValue;
    public final TextView tvRecentCountValue;
    public final TextView tvShowEpgInListValue;
    public final TextView tvShowNumbersValue;
    public final TextView tvTunnelingValue;
    public final TextView tvUiScaleValue;
    public final TextView tvVideoDecoderValue;

    /**
     * Takes eighty-three parameters in the same order as the fields: root, then the section views,
     * rows and labels. Many neighbouring parameters share a type, so swapping two LinearLayout or
     * TextView arguments still compiles and only shows up as the wrong view changing. A new view
     * needs a field, a parameter, an assignment and a matching argument at the call site.
     */
    public SettingsBinding(LinearLayout root,
            ImageView sectionEpgArrow,
            LinearLayout sectionEpgHeader,
            LinearLayout sectionEpgItems,
            ImageView sectionGeneralArrow,
            LinearLayout sectionGeneralHeader,
            LinearLayout sectionGeneralItems,
            ImageView sectionInterfaceArrow,
            LinearLayout sectionInterfaceHeader,
            LinearLayout sectionInterfaceItems,
            ImageView sectionPlayerArrow,
            LinearLayout sectionPlayerHeader,
            LinearLayout sectionPlayerItems,
            ImageView sectionSafetyArrow,
            LinearLayout sectionSafetyHeader,
            LinearLayout sectionSafetyItems,
            LinearLayout settingAfr,
            LinearLayout settingAfrDoubleRate,
            LinearLayout settingAudioDecoder,
            LinearLayout settingAudioOutput,
            LinearLayout settingAudioSyncOffset,
            LinearLayout settingBootAutostart,
            LinearLayout settingBuffer,
            LinearLayout settingChannelZapDirection,
            LinearLayout settingClockPosition,
            LinearLayout settingClockSize,
            LinearLayout settingClockStyle,
            LinearLayout settingCursorStyle,
            LinearLayout settingEpgAutoScroll,
            LinearLayout settingEpgInfoFont,
            LinearLayout settingEpgJson,
            LinearLayout settingEpgOffset,
            LinearLayout settingEpgRefresh,
            LinearLayout settingHelp,
            LinearLayout settingLanguage,
            LinearLayout settingLogout,
            LinearLayout settingLongPressLeft,
            LinearLayout settingOsdOnSwitch,
            LinearLayout settingOsdOpaque,
            LinearLayout settingOsdStyle,
            LinearLayout settingOsdTimeout,
            LinearLayout settingParentalEnabled,
            LinearLayout settingParentalPin,
            LinearLayout settingParentalRelock,
            LinearLayout settingPlaylistAutoSync,
            LinearLayout settingRecentCount,
            LinearLayout settingShowEpgInList,
            LinearLayout settingShowNumbers,
            LinearLayout settingTunneling,
            LinearLayout settingUiScale,
            LinearLayout settingVideoDecoder,
            TextView tvAfrDoubleRateValue,
            TextView tvAfrValue,
            TextView tvAudioDecoderValue,
            TextView tvAudioOutputValue,
            TextView tvAudioSyncOffsetValue,
            TextView tvBootAutostartValue,
            TextView tvBufferValue,
            TextView tvChannelZapValue,
            TextView tvClockPositionValue,
            TextView tvClockSizeValue,
            TextView tvClockStyleValue,
            TextView tvCursorStyleValue,
            TextView tvEpgAutoScrollValue,
            TextView tvEpgInfoFontValue,
            TextView tvEpgJsonValue,
            TextView tvEpgOffsetValue,
            TextView tvEpgRefreshValue,
            TextView tvLanguageValue,
            TextView tvLongPressLeftValue,
            TextView tvOsdOnSwitchValue,
            TextView tvOsdOpaqueValue,
            TextView tvOsdStyleValue,
            TextView tvOsdTimeoutValue,
            TextView tvParentalEnabledValue,
            TextView tvParentalRelockValue,
            TextView tvPlaylistAutoSyncValue,
            TextView tvRecentCountValue,
            TextView tvShowEpgInListValue,
            TextView tvShowNumbersValue,
            TextView tvTunnelingValue,
            TextView tvUiScaleValue,
            TextView tvVideoDecoderValue) {
        // Every field is final, so Java rejects this constructor if any assignment is left out. A
        // null argument is stored as is and only fails when code first calls a method on that
        // field.
        this.root = root;
        // Section views are assigned as arrow, header, items for each section.
        this.sectionEpgArrow = sectionEpgArrow;
        this.sectionEpgHeader = sectionEpgHeader;
        this.sectionEpgItems = sectionEpgItems;
        this.sectionGeneralArrow = sectionGeneralArrow;
        this.sectionGeneralHeader = sectionGeneralHeader;
        this.sectionGeneralItems = sectionGeneralItems;
        this.sectionInterfaceArrow = sectionInterfaceArrow;
        this.sectionInterfaceHeader = sectionInterfaceHeader;
        this.sectionInterfaceItems = sectionInterfaceItems;
        this.sectionPlayerArrow = sectionPlayerArrow;
        this.sectionPlayerHeader = sectionPlayerHeader;
        this.sectionPlayerItems = sectionPlayerItems;
        this.sectionSafetyArrow = sectionSafetyArrow;
        this.sectionSafetyHeader = sectionSafetyHeader;
        this.sectionSafetyItems = sectionSafetyItems;
        // Row containers are assigned in the same alphabetical order as declared.
        this.settingAfr = settingAfr;
        this.settingAfrDoubleRate = settingAfrDoubleRate;
        this.settingAudioDecoder = settingAudioDecoder;
        this.settingAudioOutput = settingAudioOutput;
        this.settingAudioSyncOffset = settingAudioSyncOffset;
        this.settingBootAutostart = settingBootAutostart;
        this.settingBuffer = settingBuffer;
        this.settingChannelZapDirection = settingChannelZapDirection;
        this.settingClockPosition = settingClockPosition;
        this.settingClockSize = settingClockSize;
        this.settingClockStyle = settingClockStyle;
        this.settingCursorStyle = settingCursorStyle;
        this.settingEpgAutoScroll = settingEpgAutoScroll;
        this.settingEpgInfoFont = settingEpgInfoFont;
        this.settingEpgJson = settingEpgJson;
        this.settingEpgOffset = settingEpgOffset;
        this.settingEpgRefresh = settingEpgRefresh;
        this.settingHelp = settingHelp;
        this.settingLanguage = settingLanguage;
        this.settingLogout = settingLogout;
        this.settingLongPressLeft = settingLongPressLeft;
        this.settingOsdOnSwitch = settingOsdOnSwitch;
        this.settingOsdOpaque = settingOsdOpaque;
        this.settingOsdStyle = settingOsdStyle;
        this.settingOsdTimeout = settingOsdTimeout;
        this.settingParentalEnabled = settingParentalEnabled;
        this.settingParentalPin = settingParentalPin;
        this.settingParentalRelock = settingParentalRelock;
        this.settingPlaylistAutoSync = settingPlaylistAutoSync;
        this.settingRecentCount = settingRecentCount;
        this.settingShowEpgInList = settingShowEpgInList;
        this.settingShowNumbers = settingShowNumbers;
        this.settingTunneling = settingTunneling;
        this.settingUiScale = settingUiScale;
        this.settingVideoDecoder = settingVideoDecoder;
        // Value labels come last. Only references are stored, so a label later swapped out of the
        // layout is not seen through these fields.
        this.tvAfrDoubleRateValue = tvAfrDoubleRateValue;
        this.tvAfrValue = tvAfrValue;
        this.tvAudioDecoderValue = tvAudioDecoderValue;
        this.tvAudioOutputValue = tvAudioOutputValue;
        this.tvAudioSyncOffsetValue = tvAudioSyncOffsetValue;
        this.tvBootAutostartValue = tvBootAutostartValue;
        this.tvBufferValue = tvBufferValue;
        this.tvChannelZapValue = tvChannelZapValue;
        this.tvClockPositionValue = tvClockPositionValue;
        this.tvClockSizeValue = tvClockSizeValue;
        this.tvClockStyleValue = tvClockStyleValue;
        this.tvCursorStyleValue = tvCursorStyleValue;
        this.tvEpgAutoScrollValue = tvEpgAutoScrollValue;
        this.tvEpgInfoFontValue = tvEpgInfoFontValue;
        this.tvEpgJsonValue = tvEpgJsonValue;
        this.tvEpgOffsetValue = tvEpgOffsetValue;
        this.tvEpgRefreshValue = tvEpgRefreshValue;
        this.tvLanguageValue = tvLanguageValue;
        this.tvLongPressLeftValue = tvLongPressLeftValue;
        this.tvOsdOnSwitchValue = tvOsdOnSwitchValue;
        this.tvOsdOpaqueValue = tvOsdOpaqueValue;
        this.tvOsdStyleValue = tvOsdStyleValue;
        this.tvOsdTimeoutValue = tvOsdTimeoutValue;
        this.tvParentalEnabledValue = tvParentalEnabledValue;
        this.tvParentalRelockValue = tvParentalRelockValue;
        this.tvPlaylistAutoSyncValue = tvPlaylistAutoSyncValue;
        this.tvRecentCountValue = tvRecentCountValue;
        this.tvShowEpgInListValue = tvShowEpgInListValue;
        this.tvShowNumbersValue = tvShowNumbersValue;
        this.tvTunnelingValue = tvTunnelingValue;
        this.tvUiScaleValue = tvUiScaleValue;
        this.tvVideoDecoderValue = tvVideoDecoderValue;
    }
}
