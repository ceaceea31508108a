/*
 * A node of the province, city and district tree that can be passed through a Parcel. The child
 * list is written with writeTypedList and read back with the same CREATOR, so nested children
 * travel recursively. The select flag is sent as one byte, 1 for true.
 */
package com.obrevio.android.onemore.Location;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市或区县：名称、下一级列表（没有下一级时为空）和在列表中是否选中。
 */
public class City implements Parcelable {

    private final String name;
    private final ArrayList<City> cityList;
    private boolean select;

    public City(String name, ArrayList<City> cityList) {
        this.name = name;
        this.cityList = cityList;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing one without the other
     * misreads every field after the change.
     */
    protected City(Parcel in) {
        name = in.readString();
        cityList = in.createTypedArrayList(CREATOR);
        select = in.readByte() != 0;
    }

    public String getName() {
        return name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(cityList);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
