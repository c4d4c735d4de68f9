/*
 * Receives a settings row id and runs that row's action on the activity. Two rows build a
 * Dismisser of kind 6 or 5 and call its b, while help and log out go through the view model.
 */
package unnamed;

import com.selsavel.player.MainActivity;

/**
 * The settings rows that the activity runs (kind 2): 21 language, 23 change of the parental PIN,
 * 25 help, 26 log out.
 */
public final class PanelCallback implements ValueHandler {
    public final SettingsPanel panel;
    public final int kind;
    public final MainActivity activity;

    public PanelCallback(SettingsPanel panel, int kind, MainActivity activity) {
        this.panel = panel;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        // The value must be a Number. Any other id falls to the default and does nothing.
        switch (((Number) value).intValue()) {
            case 21:
                new Dismisser(6, activity).b();
                break;
            case 23:
                new Dismisser(5, activity).b();
                break;
            case 25:
                activity.getViewModel().navigate(Screen.Help);
                break;
            case 26:
                activity.getViewModel().onSessionEnded();
                break;
            default:
        }
        // Unit is returned because ValueHandler.invoke must give back an object.
        return kotlin.Unit.INSTANCE;
    }
}
