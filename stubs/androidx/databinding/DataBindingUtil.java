// Stand-in for androidx.databinding (the data-binding runtime is not served here): see the class comment.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.databinding's DataBindingUtil (the data-binding runtime is not served here):
 * inflates a layout and hands the view to the app's DataBinderMapperImpl, which builds its binding.
 */
public final class DataBindingUtil {
    private DataBindingUtil() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent && parent != null) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) new DataBinderMapperImpl().getDataBinder(null, view, layoutId);
    }

    /** The binding a layout's root view was bound to, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        // Plain tag here; the library uses a keyed tag.
        return view.getTag() instanceof ViewDataBinding ? (T) view.getTag() : null;
    }
}
