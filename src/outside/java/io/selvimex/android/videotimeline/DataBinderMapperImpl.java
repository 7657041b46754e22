/*
 * A data binding mapper that binds no layouts itself. It returns null for every lookup and lists
 * two other mappers through getMappers.
 */
package io.selvimex.android.videotimeline;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataBinderMapper;
import unnamed.ErrorReporter;
import unnamed.ViewDataBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * While this array stays empty, get returns 0 for every layout id, so the tag checks below
     * never report.
     */
    public static final SparseIntArray emptyIntArray = new SparseIntArray(0);

    @Override
    public final List getMappers() {
        ArrayList result = new ArrayList(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new io.selvimex.android.extensions.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(int layoutId, View view) {
        // Both paths return null, so callers get no binding from this mapper whether or not the
        // view has a tag.
        if (emptyIntArray.get(layoutId) > 0 && view.getTag() == null) {
            ErrorReporter.reportError("view must have a tag");
            return null;
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinderForViews(View[] views, int layoutId) {
        // The length check keeps views[0] from being read on an empty array.
        if (views.length != 0 && emptyIntArray.get(layoutId) > 0 && views[0].getTag() == null) {
            ErrorReporter.reportError("view must have a tag");
        }
        return null;
    }
}
