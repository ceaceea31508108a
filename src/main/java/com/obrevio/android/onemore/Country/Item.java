/*
 * Implemented by CountryItem and by PyAdapter.Section, whose pinyin is its letter.
 */
package com.obrevio.android.onemore.Country;

/**
 * PyAdapter 的一行。拼音决定排序，拼音的首字母决定所在的字母分组。
 */
public interface Item {
    String getPinyin();
}
