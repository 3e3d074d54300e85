/*
 * Checks the bag-count choice on the grit-order screen, shown alone in a plain activity. Each
 * option sets the view model's count and gets the enabled background while the others get the
 * disabled one, and it reveals the continue button, which starts invisible.
 */
package sk.eltanor.mobile.zuch.ui.fragment.materialorder

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sk.eltanor.mobile.zuch.R
import testutil.AppTest

@RunWith(RobolectricTestRunner::class)
class RequestMaterialFragmentTest : AppTest() {
    @Test
    fun eachBagOptionChoosesItsCountAloneAndOffersToContinue() {
        val fragment = showAlone(RequestMaterialFragment())
        val options = listOf(R.id.btn1Bag, R.id.btn2Bags, R.id.btn3Bags).map { fragment.requireView().findViewById<View>(it) }
        val next = fragment.requireView().findViewById<View>(R.id.btnContinue)
        assertEquals(View.INVISIBLE, next.visibility)
        // The order 2, 3, 1 makes each pick replace an earlier one, so a button left enabled would
        // fail. For chosen 3, index 2 expects enabled and indices 0 and 1 expect disabled.
        for (chosen in listOf(2, 3, 1)) {
            options[chosen - 1].performClick()
            assertEquals(chosen, fragment.viewModel.gritBagCount.value)
            assertEquals(options.indices.map { if (it == chosen - 1) R.drawable.bg_rounded_button_enabled else R.drawable.bg_rounded_button_disabled },
                options.map { shadowOf(it.background).createdFromResId })
            assertEquals(View.VISIBLE, next.visibility)
        }
    }
}
