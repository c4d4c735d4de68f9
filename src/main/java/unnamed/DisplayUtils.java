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
     * One option per stored language code, in display order. Hebrew appears only as "iw", so "he"
     * has no entry.
     */
    public static final List LANGUAGES;
    // "he" is accepted as a system language and mapped to "iw"
    public static final Set SUPPORTED_LANGUAGES = ArrayExtensions.toSet(new String[]{"en", "ru", "az", "de", "et", "es", "fr", "it", "lv", "lt", "uz", "pl", "ro", "tr", "uk", "kk", "hy", "ka", "iw", "he"});

    static {
        // The array size must match the 19 entries below. "he" gets no option because it is always
        // mapped to "iw".
        LanguageOption[] languageOptionArr = new LanguageOption[19];
        LanguageOption languageOption0 = new LanguageOption("en", "English (GB)");
        LanguageOption languageOption1 = new LanguageOption("ru", "Русский");
        LanguageOption languageOption2 = new LanguageOption("az", "Azərbaycan");
        LanguageOption languageOption3 = new LanguageOption("de", "Deutsch");
        LanguageOption languageOption4 = new LanguageOption("et", "Eesti");
        LanguageOption languageOption5 = new LanguageOption("es", "Español");
        LanguageOption languageOption6 = new LanguageOption("fr", "Français");
        LanguageOption languageOption7 = new LanguageOption("it", "Italiano");
        LanguageOption languageOption8 = new LanguageOption("lv", "Latviešu");
        LanguageOption languageOption9 = new LanguageOption("lt", "Lietuvių");
        LanguageOption languageOption10 = new LanguageOption("uz", "Oʻzbek");
        LanguageOption languageOption11 = new LanguageOption("pl", "Polski");
        LanguageOption languageOption12 = new LanguageOption("ro", "Română");
        LanguageOption languageOption13 = new LanguageOption("tr", "Türkçe");
        LanguageOption languageOption14 = new LanguageOption("uk", "Українська");
        LanguageOption languageOption15 = new LanguageOption("kk", "Қазақша");
        LanguageOption languageOption16 = new LanguageOption("hy", "Հայերեն");
        LanguageOption languageOption17 = new LanguageOption("ka", "ქართული");
        LanguageOption languageOption18 = new LanguageOption("iw", "עברית");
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

    /**
     * Applies the saved language both to the JVM default locale and to a new Configuration. The
     * layout direction follows the locale, so "iw" gives a right-to-left layout. The given context
     * is not changed; callers must use the returned one.
     */
    public static Context wrapContext(Context context) {
        // This is read before setDefault, so the fallback still sees the previous default locale.
        // After the first call that default is the app's own language.
        String savedLanguage = getSavedLanguage(context);
        Locale locale = new Locale(savedLanguage);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        Context createConfigurationContext = context.createConfigurationContext(configuration);
        return createConfigurationContext;
    }

    /**
     * A stored choice always wins and is not checked against SUPPORTED_LANGUAGES. Otherwise the
     * system language is used if supported, with "he" becoming "iw". Anything else falls back to
     * "en".
     */
    public static String getSavedLanguage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("language_prefs", 0);
        // This tests for presence rather than value, so a stored choice is never replaced by the
        // system language.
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
        return string == null ? "en" : string;
    }

    public static boolean isRtl(Context context) {
        // 1 is View.LAYOUT_DIRECTION_RTL.
        return context.getResources().getConfiguration().getLayoutDirection() == 1;
    }

    /**
     * Multiply horizontal offsets by this so they mirror in right-to-left layouts.
     */
    public static float getDirectionMultiplier(Context context) {
        return isRtl(context) ? -1.0f : 1.0f;
    }

    public static void saveLanguage(MainActivity mainActivity, String language) {
        SharedPreferences.Editor edit = mainActivity.getSharedPreferences("language_prefs", 0).edit();
        // apply() writes asynchronously. The new language reaches only contexts wrapped after this
        // call.
        edit.putString("app_language", language).putBoolean("language_explicitly_set", true).apply();
    }
}
