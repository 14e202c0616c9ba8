package androidx.databinding;

/** DataBindingUtil's static initializer does `new androidx.databinding.DataBinderMapperImpl()`. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Every generated binding lookup is answered through this one registered app-module
        // mapper.
        addMapper(new com.velnovex.screenrec.DataBinderMapperImpl());
    }
}
