package androidx.databinding;

/**
 * Written by hand in place of the data-binding compiler's output: DataBindingUtil loads this class
 * by name, and it hands layout lookups to the app's own mapper, com.transsion.notebook's
 * DataBinderMapperImpl, which MergedDataBinderMapper loads by name on the first lookup.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.transsion.notebook");
    }
}
