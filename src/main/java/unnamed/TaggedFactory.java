package unnamed;

import kotlin.jvm.functions.Function0;

/** Lazily built values of SettingsPanel; kind 11 is the labels of the parental control row (on, off). */
public final class TaggedFactory implements Function0 {
    public final int kind;
    public final SettingsPanel panel;

    public TaggedFactory(int kind, SettingsPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public Object invoke() {
        // Every kind gets these labels: index 0 is the on label and index 1 the off label, both
        // resolved at each call.
        return new String[]{panel.activity.getString(com.selsavel.player.R.string.settings_afr_on),
                panel.activity.getString(com.selsavel.player.R.string.settings_afr_off)};
    }
}
