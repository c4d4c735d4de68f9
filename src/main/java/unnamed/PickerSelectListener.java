package unnamed;

/** Applies the value chosen in the settings picker: mode 0 the EPG offset, mode 1 the audio sync offset. */
public final class PickerSelectListener {
    public final SettingsPanel panel;
    public final int mode;

    public PickerSelectListener(SettingsPanel panel, int mode) {
        this.panel = panel;
        this.mode = mode;
    }

    public final void onSelect(int index) {
        // Routes on the panel's current pickerMode; the mode field is not read.
        if (panel.pickerMode == 1) {
            panel.selectAudioSyncOffset(index);
        } else {
            panel.selectEpgOffset(index);
        }
    }
}
