/*
 * A header row of the details list; bind fills one icon view and two text views from the fields.
 */
package app.details.support;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.BindingVariable;

import normemex.packagemanager.R;

public final class LabelItem extends BindingVariable {
    public final String title;
    public final String subtitle;
    public final Object payload;

    public LabelItem(Object payload, String title, String subtitle) {
        this.payload = payload;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_details_header;
    }

    /** The payload is the icon: a drawable, or a drawable resource id. */
    @Override
    public final void bind() {
        // Views are looked up by id on each bind, not cached.
        final View view = holder.itemView;
        final ImageView icon = view.findViewById(R.id.icon);
        if (payload instanceof Drawable) {
            icon.setImageDrawable((Drawable) payload);
        } else {
            // Any payload that is not a Drawable is unboxed as an Integer resource id, so a null
            // payload or any other type throws here.
            icon.setImageResource((Integer) payload);
        }
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.subtitle)).setText(subtitle);
    }
}
