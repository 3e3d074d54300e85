/*
 * Reuses the maintenance-info layout as an info page by swapping the first title and description
 * for their alternates and hiding the adopt button. Taps on the more-about view go to a
 * ClickHandler, and the companion hands out one lazily created instance.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.ui.click.ClickHandler
import app.util.hide
import app.util.show
import com.google.android.material.button.MaterialButton
import sk.eltanor.mobile.zuch.R

class ProjectInfoPageFragment : Fragment() {
  override
  fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return inflater.inflate(R.layout.v_maintenance_info, container, false)
  }
  
  override
  fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The !! means the layout must contain both titles and both descriptions or this throws, while
    // the button lookups below skip silently when absent.
    view?.findViewById<View>(R.id.infoTitle)!!.hide()
    view?.findViewById<View>(R.id.infoTitle2)!!.show()
    
    view?.findViewById<View>(R.id.infoDesc)!!.hide()
    view?.findViewById<View>(R.id.infoDesc2)!!.show()
    
    view?.findViewById<MaterialButton>(R.id.adoptSidewalkBtn)?.hide()
    
    view?.findViewById<TextView>(R.id.moreAboutProjectBtn)?.setOnClickListener(ClickHandler(this))
  }
  
  companion object {
    @JvmField
    val creator: Lazy<ProjectInfoPageFragment> = lazy { ProjectInfoPageFragment() }
  }
}
