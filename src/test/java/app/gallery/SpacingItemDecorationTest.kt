/*
 * Checks the vertical offsets that SpacingItemDecoration gives each row of a real, laid-out
 * RecyclerView in a Robolectric activity. A small adapter turns a list of ModPageViewType values
 * into 10-by-10 plain views. Each view's type is its enum value's ordinal, which lets the
 * decoration tell mod rows from ad rows.
 */
package app.gallery

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpacingItemDecorationTest {
    private class TypedAdapter(val types: List<ModPageViewType>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = types.size
        override fun getItemViewType(position: Int) = types[position].ordinal
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(10, 10) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
    }

    @Test
    fun firstItemHasNoOffsetOthersGetSpacingAndAdsOneAndAHalf() {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = TypedAdapter(listOf(ModPageViewType.Mod, ModPageViewType.Mod, ModPageViewType.NativeAd))
        activity.setContentView(FrameLayout(activity).apply { addView(list, 100, 1000) })
        // Measuring and laying out by hand creates the three children, so getChildAt can return
        // them.
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 100, 1000)
        val decoration = SpacingItemDecoration(10)
        val offsets = (0 until 3).map { i ->
            Rect().also { decoration.getItemOffsets(it, list.getChildAt(i), list, RecyclerView.State()) }
        }
        assertEquals(Rect(0, 0, 0, 0), offsets[0])
        assertEquals(Rect(0, 0, 0, 10), offsets[1])
        // With a spacing of 10, the first row gets no offset, a later mod row gets 10 below it,
        // and the ad gets 15, one and a half times the spacing, above and below.
        assertEquals(Rect(0, 15, 0, 15), offsets[2])
    }
}
