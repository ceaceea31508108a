/*
 * Data-binding mapper for a module with no binding layouts of its own. Its tag and layout tables
 * are empty, so both getDataBinder overloads return null and getLayoutId returns 0.
 * collectDependencies hands lookups on to the base-adapters library mapper.
 */
package com.obrevio.android.onemore;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray TAG_REQUIRED_IDS;
  static {
    TAG_REQUIRED_IDS = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so with the empty table this tag check never
    // throws.
    if(TAG_REQUIRED_IDS.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is known, mapped to "_all"; SparseArray.get returns null for any other id.
    return BrIds.ids.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutIds.ids.get(tag);
    // An unknown tag maps to 0, just like a null tag.
    if(tmpVal == null) return 0;
    return tmpVal.intValue();
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    int localizedLayoutId = 0;
    // A null or empty view array yields null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    localizedLayoutId = TAG_REQUIRED_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    switch(localizedLayoutId) {
      default: {return null;}
    }
  }

  private static class BrIds {
    static final SparseArray<String> ids = new SparseArray<String>(1);
    static {
      ids.put(0x0, "_all");
    }
  }
  private static class LayoutIds {
    static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }
}
