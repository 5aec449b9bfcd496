package androidx.databinding;

/**
 * DataBindingUtil creates this class by name; it joins the app's mapper, which brings the base
 * adapters' mapper with it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // The app's layouts are found only through the mapper added here.
        addMapper(new ua.com.minoto.freecookbook.DataBinderMapperImpl());
    }
}
