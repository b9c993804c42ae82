/*
 * A language entry holding its list index, a group number and the locale code that LocaleManager
 * applies.
 */
package com.caldevo.locale.model;

public final class LocaleItem extends BaseItem {

  private final int group;
  public final String localeCode;

  public LocaleItem(int index, int group, String localeCode) {
    super(index);
    this.group = group;
      this.localeCode = localeCode;
  }
}
