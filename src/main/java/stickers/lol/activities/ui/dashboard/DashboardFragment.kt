package stickers.lol.activities.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.m_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.p_2
import androidx.lifecycle.c1_2
import common.ViewFinder
import dashboard.DashboardViewModel
import dashboard.TextViewObserver
import stickers.lol.R

class DashboardFragment : p_2() {
    private var binding: m_2? = null
    private lateinit var dashboardViewModel: DashboardViewModel



    override fun O(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        dashboardViewModel = c1_2(this).a(DashboardViewModel::class.java)

        // The view is inflated with container for layout params but not attached; attachment is
        // left to the fragment.
        val view = inflater.inflate(R.layout.fragment_dashboard, container, false)
        val textDashboard: TextView? = ViewFinder.findChildViewById(view, R.id.text_dashboard)
        // Without text_dashboard the fragment cannot bind, so it throws with the resource name.
        if (textDashboard == null) {
            val missingId = view.resources.getResourceName(R.id.text_dashboard)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        } else {
            binding = m_2((view as androidx.constraintlayout.widget.ConstraintLayout), textDashboard, 12)
            val root: View = binding!!.B as ConstraintLayout
            val textView: TextView = binding!!.C as TextView
            dashboardViewModel.text.g(C(), TextViewObserver(textView, 0))
            return root
        }
    }

    override fun Q() {
        super.Q()
        // Dropping binding keeps no inflated views referenced; a later binding!! read throws.
        binding = null
    }
}
