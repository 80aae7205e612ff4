package decoration

import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Counts how often a divider drawable is drawn on a list scrolled to its last row. This shows the
 * decoration draws one divider between each pair of laid-out rows and none after the last one.
 */
@RunWith(RobolectricTestRunner::class)
class DividerItemDecorationTest {
    @Test
    fun aListScrolledToItsEndHasNoDividerAfterTheLastRow() {
        val context = RuntimeEnvironment.getApplication()
        var drawn = 0
        // An intrinsic size of 1 gives the divider a size, and draw only counts its calls.
        val divider = object : ColorDrawable(0) {
            override fun getIntrinsicWidth() = 1
            override fun getIntrinsicHeight() = 1
            override fun draw(canvas: Canvas) { drawn++ }
        }
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // 50 rows of 100 px in a 1000 px list, so only about ten rows are laid out at a time.
            override fun getItemCount() = 50
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                View(context).apply { layoutParams = RecyclerView.LayoutParams(100, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        list.addItemDecoration(DividerItemDecoration(divider, 0, 0))
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 1000)
        // scrollToPosition takes effect on the next layout pass, hence the second measure and
        // layout.
        list.scrollToPosition(49)
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 1000)
        // The last child is adapter position 49, so the list really ends on screen.
        assertEquals(49, list.getChildAdapterPosition(list.getChildAt(list.childCount - 1)))

        list.draw(Canvas())
        // One draw fewer than there are children: with rows 40 to 49 laid out, that is nine
        // dividers.
        assertEquals(list.childCount - 1, drawn)
    }
}
