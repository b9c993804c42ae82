package com.caldevo.locale;

import android.content.Context;
import android.content.res.Configuration;

import com.caldevo.prefs.PreferencesStorage;
import com.caldevo.locale2.LocaleConfigurator;
import com.app.locale.Languages;
import com.caldevo.locale.android.ConfigurationKt;
import com.caldevo.locale.model.LocaleItem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public final class LocaleManager {

  public final Context context;
  private final PreferencesStorage storage;
  private final LocaleConfigurator configurationManager;

  /**
   * @param context --- use to manipulate resources
   * @param storage --- use to get current language code
   */
  public LocaleManager(Context context, PreferencesStorage storage, LocaleConfigurator configurationManager) {
    this.context = context;
    this.storage = storage;
    this.configurationManager = configurationManager;
  }

  /**
   * Applies the stored language first, so the string follows the user's choice even after the
   * resources configuration has been reset.
   */
  public final String getLocalizedString(int localizedString) {
    applyLocale();
    return context.getString(localizedString);
  }

  /**
   * Uses whatever locale the resources currently hold and does not call applyLocale. With a
   * comma-separator locale, "0.0" formats 1.5 as "1,5".
   */
  public final DecimalFormat createDecimalFormat(String format) {
    Configuration configuration = context.getResources().getConfiguration();
    Locale locale = ConfigurationKt.getLocale(configuration);
    DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
    return new DecimalFormat(format, symbols);
  }

  /**
   * Gives a format made earlier the separators of the stored language, applied first.
   */
  public final DecimalFormat localize(DecimalFormat format) {
    applyLocale();
    format.setDecimalFormatSymbols(createDecimalFormat("").getDecimalFormatSymbols());
    return format;
  }

  public final void applyLocale() {
    // get the locale code from user preferences
    List<LocaleItem> languages = Languages.getLanguages();
    // The default is the index field of the third language, yet it is used below as a list
    // position.
    LocaleItem defaultLanguage = Languages.getLanguages().get(2);
    // The stored value is a position in Languages.getLanguages(). Reordering that list changes the
    // meaning of saved choices, and a position outside the list makes get() throw.
    int position = storage.getInt("keyLanguage", defaultLanguage.index);
    String localeCode = languages.get(position).localeCode;
    // use LocaleConfigurator to build the configuration for the app
    Configuration config = LocaleConfigurator.createConfiguration(localeCode);
    context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
  }
}
