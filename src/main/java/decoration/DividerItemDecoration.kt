package decoration

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider, inset on the left and the right, between neighbouring list items.
 */
open class DividerItemDecoration(
    private val divider: Drawable,
    private val left: Int,
    private val right: Int
) : RecyclerView.ItemDecoration() {

    init {
        // A drawable with no intrinsic size would draw an empty divider, so it is rejected at
        // construction.
        if (divider.intrinsicWidth <= 0 || divider.intrinsicHeight <= 0) {
            throw IllegalArgumentException(
                "Illegal divider drawable. Wrong size: width = ${divider.intrinsicWidth}, height = ${divider.intrinsicHeight}"
            )
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return
        // The right edge is the parent width minus the right inset, for example 1080 - 32 = 1048.
        val listEnd = parent.width - right
        // The loop walks the attached children; the one that holds the last item is skipped, so no
        // divider follows the final row.
        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index) ?: continue
            if (parent.getChildAdapterPosition(child) == adapter.itemCount - 1) continue
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin and is intrinsicHeight tall.
            val top = child.bottom + layoutParams.bottomMargin
            val bottom = top + divider.intrinsicHeight
            divider.setBounds(left, top, listEnd, bottom)
            divider.draw(canvas)
        }
    }
}
