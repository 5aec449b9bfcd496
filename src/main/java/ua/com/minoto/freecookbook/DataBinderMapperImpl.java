/*
 * Maps layout resource ids and view tags to generated data-binding classes, and it handles exactly
 * one layout, frag_text_recipe_collapsing. getDataBinder converts the resource id to a local id
 * through INTERNAL_LAYOUT_ID_LOOKUP and then checks the root view's tag before it builds the
 * binding. getLayoutId does the reverse lookup from a tag string, and convertBrIdToString turns BR
 * ids into names. collectDependencies adds the base adapters mapper so that its layouts resolve as
 * well.
 */
package ua.com.minoto.freecookbook;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ua.com.minoto.freecookbook.databinding.FragTextRecipeCollapsingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGTEXTRECIPECOLLAPSING = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ua.com.minoto.freecookbook.R.layout.frag_text_recipe_collapsing, LAYOUT_FRAGTEXTRECIPECOLLAPSING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout other than the known one fails
    // the > 0 test and gets null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGTEXTRECIPECOLLAPSING: {
          // The tag must equal this exact string, "_0" suffix included; any other non-null tag
          // throws instead of returning null.
          if ("layout/frag_text_recipe_collapsing_0".equals(tag)) {
            return new FragTextRecipeCollapsingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_text_recipe_collapsing is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so after the tag check a multi-root inflation of the known layout
      // reaches the null return.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag yields 0, the same value that getDataBinder treats as not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static holder classes are initialized on first access to sKeys, following Java class
   * initialization rules.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/frag_text_recipe_collapsing_0", ua.com.minoto.freecookbook.R.layout.frag_text_recipe_collapsing);
    }
  }
}
