/*
 * Inflates the dashboard layout, binds its single text view by hand, and keeps that view's text in
 * step with the text LiveData of a view model scoped to this fragment.
 */
package stickers.lol.activities.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bindings.DashboardBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings as ViewFinder
import dashboard.DashboardViewModel
import stickers.lol.R

class DashboardFragment : Fragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView. It is nulled there so the
     * fragment does not keep the destroyed view hierarchy.
     */
    private var binding: DashboardBinding? = null
    private lateinit var dashboardViewModel: DashboardViewModel



    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The view model is scoped to this fragment, so the same instance is returned across
        // configuration changes.
        dashboardViewModel = ViewModelProvider(this).get(DashboardViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        val textDashboard: TextView? = ViewFinder.findChildViewById(view, R.id.text_dashboard)
        if (textDashboard == null) {
            val missingId = view.resources.getResourceName(R.id.text_dashboard)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        } else {
            binding = DashboardBinding((view as androidx.constraintlayout.widget.ConstraintLayout), textDashboard)
            val root: View = binding!!.root as ConstraintLayout
            val textView: TextView = binding!!.textDashboard as TextView
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so updates never reach a stale TextView.
            dashboardViewModel.text.observe(viewLifecycleOwner) { textView.text = it }
            return root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
