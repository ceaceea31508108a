/*
 * Describes one country or region and builds the full list from the platform's ISO country codes,
 * one entry per code. Each entry carries its name in the chosen language, a flag drawable id and
 * an ASCII transliteration of that name for PyAdapter to sort and group by.
 */
package com.obrevio.android.onemore.Country;

import android.content.Context;
import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一个国家或地区：名称取系统的地区显示名，拼音由名称转写，国旗是名为 flag_<两位代码> 的图片。
 */
public class CountryItem implements Item {

    public final String code;
    public final String name;
    public final int flag;
    private final String pinyin;

    public CountryItem(String code, String name, int flag, String pinyin) {
        this.code = code;
        this.name = name;
        this.flag = flag;
        this.pinyin = pinyin;
    }

    @Override
    public String getPinyin() {
        return pinyin;
    }

    public String getCountryInfo() {
        return name + " " + code;
    }

    /**
     * 全部国家和地区，名称用 locale 的语言（null 为系统语言）。没有对应国旗图片的，flag 为 0。
     */
    public static List<CountryItem> getAll(Context context, Locale locale) {
        Locale display = locale == null ? Locale.getDefault() : locale;
        // Any-Latin turns a name in any script into Latin letters and Latin-ASCII then reduces it
        // to plain ASCII, so its first letter can fall in A to Z; one instance serves the whole
        // loop.
        Transliterator toLatin = Transliterator.getInstance("Any-Latin; Latin-ASCII");
        List<CountryItem> result = new ArrayList<>();
        for (String code : Locale.getISOCountries()) {
            String name = new Locale("", code).getDisplayCountry(display);
            // Lowercasing with ROOT keeps the resource name the same under any default locale,
            // e.g. code "IT" looks up flag_it.
            int flag = context.getResources().getIdentifier("flag_" + code.toLowerCase(Locale.ROOT),
                    "drawable", context.getPackageName());
            result.add(new CountryItem(code, name, flag, toLatin.transliterate(name)));
        }
        return result;
    }
}
