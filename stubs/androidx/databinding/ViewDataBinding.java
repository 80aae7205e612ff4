// Stand-in for androidx.databinding (the data-binding runtime is not served here): see the class comment.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.util.SparseIntArray;

import androidx.lifecycle.LifecycleOwner;

/**
 * Stand-in for androidx.databinding's ViewDataBinding: the data-binding runtime is not served by the
 * registries this project can reach. Only the members that the app's binding classes call: it finds the
 * bound views of an inflated layout (by their "layout/..._N" and "binding_N" tags, or by id) and runs
 * the binding's executeBindings.
 */
public abstract class ViewDataBinding {
    private final View root;
    private LifecycleOwner lifecycleOwner;
    private boolean rebindPosted;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final java.util.Map<Integer, Observable> registered = new java.util.HashMap<>();
    private final Observable.OnPropertyChangedCallback fieldCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            for (java.util.Map.Entry<Integer, Observable> entry : new java.util.ArrayList<>(registered.entrySet())) {
                if (entry.getValue() == sender && onFieldChange(entry.getKey(), sender, propertyId)) {
                    requestRebind();
                }
            }
        }
    };

    /**
     * bindingComponent and localFieldCount are ignored; the library keeps both.
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Only stored; the library also observes this owner's lifecycle.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /** Tells property-change callbacks of a new value; nothing registers one here. */
    public void notifyChange() {
    }

    public void invalidateAll() {
        requestRebind();
    }

    /** Like the runtime, a rebind waits for the main looper (executePendingBindings runs it at once). */
    protected void requestRebind() {
        // Posts even when the owner is not started; the library skips the rebind then.
        if (!rebindPosted) {
            rebindPosted = true;
            MAIN.post(() -> {
                rebindPosted = false;
                executePendingBindings();
            });
        }
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Watches observable for changes as local field localFieldId (onFieldChange, then a rebind). */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        Observable old = observable == null ? registered.remove(localFieldId) : registered.put(localFieldId, observable);
        if (old == observable) {
            return false;
        }
        if (old != null && !registered.containsValue(old)) {
            old.removeOnPropertyChangedCallback(fieldCallback);
        }
        if (observable != null) {
            // Held strongly, unlike the library's weak listeners, so a registered field keeps this
            // binding reachable.
            observable.addOnPropertyChangedCallback(fieldCallback);
        }
        return true;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public abstract boolean setVariable(int variableId, Object value);

    /**
     * The views of the layout, indexed as the binding class expects: a view tagged "binding_N" or
     * "layout/NAME_N" is slot N, a view whose id viewsWithIds maps is the mapped slot.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("binding_") || text.startsWith("layout/")) {
                index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Included layouts of a binding; the app's bindings pass none (they wrap an include's root view themselves). */
    protected static class IncludedLayouts {
    }
}
