package androidx.databinding;

/**
 * The mapper DataBindingUtil instantiates by name in its static initializer. It merges the app's
 * own mapper, which in turn brings in the databinding-adapters mapper through its
 * collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.velvetia.sfa.mc.DataBinderMapperImpl());
  }
}
