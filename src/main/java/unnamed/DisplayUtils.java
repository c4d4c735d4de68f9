/*
 * Manages the app's interface language and layout direction. A chosen language code is kept in the
 * private language_prefs preferences; getSavedLanguage falls back to the system language when it
 * is supported, else English, and wrapContext turns the result into a Context configured for that
 * locale. The other helpers read the current configuration for right-to-left layout and screen
 * density.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.selsavel.player.MainActivity;

import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class DisplayUtils {
    /**
     * Language picker entries built in the static block: 19 code and name pairs in the order
     * listed, using "iw" for Hebrew.
     */
    public static final List LANGUAGES;
    // "he" is accepted as a system language and mapped to "iw"
    public static final Set SUPPORTED_LANGUAGES = kotlin.collections.ArraysKt.toSet(new String[]{"en", "ru", "az", "de", "et", "es", "fr", "it", "lv", "lt", "uz", "pl", "ro", "tr", "uk", "kk", "hy", "ka", "iw", "he"});

    static {
        LanguageItem[] languageOptionArr = new LanguageItem[19];
        LanguageItem languageOption0 = new LanguageItem("en", "English (GB)");
        LanguageItem languageOption1 = new LanguageItem("ru", "Русский");
        LanguageItem languageOption2 = new LanguageItem("az", "Azərbaycan");
        LanguageItem languageOption3 = new LanguageItem("de", "Deutsch");
        LanguageItem languageOption4 = new LanguageItem("et", "Eesti");
        LanguageItem languageOption5 = new LanguageItem("es", "Español");
        LanguageItem languageOption6 = new LanguageItem("fr", "Français");
        LanguageItem languageOption7 = new LanguageItem("it", "Italiano");
        LanguageItem languageOption8 = new LanguageItem("lv", "Latviešu");
        LanguageItem languageOption9 = new LanguageItem("lt", "Lietuvių");
        LanguageItem languageOption10 = new LanguageItem("uz", "Oʻzbek");
        LanguageItem languageOption11 = new LanguageItem("pl", "Polski");
        LanguageItem languageOption12 = new LanguageItem("ro", "Română");
        LanguageItem languageOption13 = new LanguageItem("tr", "Türkçe");
        LanguageItem languageOption14 = new LanguageItem("uk", "Українська");
        LanguageItem languageOption15 = new LanguageItem("kk", "Қазақша");
        LanguageItem languageOption16 = new LanguageItem("hy", "Հայերեն");
        LanguageItem languageOption17 = new LanguageItem("ka", "ქართული");
        LanguageItem languageOption18 = new LanguageItem("iw", "עברית");
        languageOptionArr[0] = languageOption0;
        languageOptionArr[1] = languageOption1;
        languageOptionArr[2] = languageOption2;
        languageOptionArr[3] = languageOption3;
        languageOptionArr[4] = languageOption4;
        languageOptionArr[5] = languageOption5;
        languageOptionArr[6] = languageOption6;
        languageOptionArr[7] = languageOption7;
        languageOptionArr[8] = languageOption8;
        languageOptionArr[9] = languageOption9;
        languageOptionArr[10] = languageOption10;
        languageOptionArr[11] = languageOption11;
        languageOptionArr[12] = languageOption12;
        languageOptionArr[13] = languageOption13;
        languageOptionArr[14] = languageOption14;
        languageOptionArr[15] = languageOption15;
        languageOptionArr[16] = languageOption16;
        languageOptionArr[17] = languageOption17;
        languageOptionArr[18] = languageOption18;
        LANGUAGES = ArrayUtils.listOf(languageOptionArr);
    }

    public static Context wrapContext(Context context) {
        String savedLanguage = getSavedLanguage(context);
        Locale locale = new Locale(savedLanguage);
        // This also changes the process-wide default locale, so Locale.getDefault() elsewhere
        // reflects the chosen language.
        Locale.setDefault(locale);
        // Works on a copy of the current configuration; the layout direction follows the locale,
        // so "iw" yields right-to-left.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        // Callers must use the returned context, since the one passed in keeps its old locale.
        Context createConfigurationContext = context.createConfigurationContext(configuration);
        return createConfigurationContext;
    }

    public static String getSavedLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("language_prefs", 0);
        // With nothing saved, the supported system language is used, "he" is mapped to "iw", and
        // anything else becomes "en"; e.g. "de" stays "de" and "ja" becomes "en".
        if (!sharedPreferences.contains("app_language")) {
            String language = Locale.getDefault().getLanguage();
            if (SUPPORTED_LANGUAGES.contains(language)) {
                if (Intrinsics.areEqual(language, "he")) {
                    return "iw";
                }
                return language;
            }
            return "en";
        }
        String string = sharedPreferences.getString("app_language", "en");
        // A stored value is returned as is, without checking it against SUPPORTED_LANGUAGES.
        return string == null ? "en" : string;
    }

    public static boolean isRtl(Context context) {
        // The value 1 is Android's right-to-left layout direction constant.
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    public static float getDirectionMultiplier(Context context) {
        // Gives -1 in right-to-left layouts and 1 otherwise, for flipping the sign of horizontal
        // distances.
        return isRtl(context) ? -1.0f : 1.0f;
    }

    /** The screen density: px per dp. */
    public static float density(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static void saveLanguage(MainActivity mainActivity, String language) {
        SharedPreferences.Editor edit = mainActivity.getSharedPreferences("language_prefs", 0).edit();
        // Once the key is saved, getSavedLanguage returns this code instead of the system
        // language; apply() writes the change in the background.
        edit.putString("app_language", language).putBoolean("language_explicitly_set", true).apply();
    }
}
