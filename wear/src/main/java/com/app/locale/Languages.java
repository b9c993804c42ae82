/*
 * Holds the fixed list of four LocaleItems, each pairing a string resource with a language code
 * (ru, uk, en, ka), behind a singleton and a static getter.
 */
package com.app.locale;

import com.app.resources.AppResources;
import com.caldevo.locale.model.LocaleItem;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class Languages {
  public static final Languages INSTANCE = new Languages();
  /**
   * Each item's id equals its position in the list, from 0 to 3.
   */
  private static final List<LocaleItem> languages = CollectionsKt.listOf(new LocaleItem[] { new LocaleItem(0, AppResources.StringResources.russian, "ru"), new LocaleItem(1, AppResources.StringResources.ukranian, "uk"), new LocaleItem(2, AppResources.StringResources.english, "en"), new LocaleItem(3, AppResources.StringResources.georgian, "ka") });
  
  public static List<LocaleItem> getLanguages() {
    return languages;
  }
  
  private Languages() {
  }
}
