/*
 * Registers the app module's generated mapper with the merged mapper, so binding lookups for its
 * layouts reach that module's mapper.
 */
package androidx.databinding;

/**
 * The app's mapper list, which DataBindingUtil creates: the data-binding compiler writes this class
 * for each app, adding the app module's mapper (which in turn names its library mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.prirorio.messenger.DataBinderMapperImpl());
    }
}
