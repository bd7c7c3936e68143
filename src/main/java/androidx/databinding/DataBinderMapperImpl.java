package androidx.databinding;

/**
 * DataBindingUtil does `new androidx.databinding.DataBinderMapperImpl()`; the data binding compiler
 * normally generates this class (it is not in the databinding-runtime AAR).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garretra.playground.skins.DataBinderMapperImpl());
    }
}
