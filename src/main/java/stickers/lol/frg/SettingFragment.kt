/*
 * Builds and drives the settings screen. onCreate opens the sticker preferences repository.
 * onCreateView inflates the layout, checks that every required child view exists (throwing on the
 * first one that is missing), builds the binding and installs the toolbar as the action bar.
 * onViewCreated then connects the toolbar to navigation, shows the current theme name from an
 * activity-scoped ViewModel, writes a preference flag, attaches click handlers to the panels, sets
 * the version text and starts a glowing animation on the invite dot. The binding field is shared
 * state: it is valid only between onCreateView and onDestroyView, and onViewCreated dereferences
 * it with !!.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import bindings.FragmentSettingBinding

import android.content.Intent
import android.net.Uri
import app.home.coroutines.ChooseLanguageCoroutine
import app.ui.click.ClickDispatcher
import com.applovin.impl.a.a.SharedClickListener
import stickers.lol.activities.HomeActivity
import stickers.lol.async.SettingFragmentArgs
import stickers.lol.async.SettingFragmentViewCreatedCoroutine
import stickers.lol.async.FragmentClickListener

import kotlinx.coroutines.launch

import app.sticker.StickerPrefs

import stickers.lol.R
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.data.ThemeViewModel

import androidx.viewbinding.ViewBindings

class SettingFragment : Fragment() {
    /**
     * Set only when the context is non-null during onCreate; onViewCreated dereferences it with
     * !!, so it relies on that having happened.
     */
    var preferencesRepository: StickersPreferencesRepository? = null
    /**
     * Assigned only when every lookup in onCreateView succeeds and reset to null in onDestroyView,
     * so it is non-null exactly while the view exists.
     */
    var binding: FragmentSettingBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * activityViewModels scopes this instance to the hosting activity, so every fragment in that
     * activity observes the same selected theme.
     */
    private val themeViewModel: ThemeViewModel by activityViewModels()
    private val args: SettingFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tells the fragment manager that this fragment takes part in the options menu, so its
        // menu callbacks are invoked.
        setHasOptionsMenu(true)
        context?.let { ctx ->
            preferencesRepository = StickersPreferencesRepository(StickerPrefs.getDataStore(ctx))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // Every required child view must be present; the first missing id is reported below
        var missingId = R.id.app_ver
        // The labelled run block is inline, so `return root` leaves onCreateView directly, while
        // `return@lookup` only exits the block. For example, if email_panel is absent, missingId
        // was already set to R.id.email_panel, the lookup yields null, the block exits, and the
        // throw below names email_panel.
        run lookup@{
            val appVer = ViewBindings.findChildViewById<View>(view, R.id.app_ver) as TextView? ?: return@lookup
            missingId = R.id.current_theme_name
            val currentThemeName = ViewBindings.findChildViewById<View>(view, R.id.current_theme_name) as TextView? ?: return@lookup
            missingId = R.id.earch_image
            // Views whose result is discarded are looked up only to prove they exist; the binding
            // keeps just the subset it needs.
            ViewBindings.findChildViewById<View>(view, R.id.earch_image) as ImageView? ?: return@lookup
            missingId = R.id.email_panel
            val emailPanel = ViewBindings.findChildViewById<View>(view, R.id.email_panel) as LinearLayout? ?: return@lookup
            missingId = R.id.general_panel
            val generalPanel = ViewBindings.findChildViewById<View>(view, R.id.general_panel) as ConstraintLayout? ?: return@lookup
            missingId = R.id.guideline_50
            ViewBindings.findChildViewById<View>(view, R.id.guideline_50) as Guideline? ?: return@lookup
            missingId = R.id.guideline_5000
            ViewBindings.findChildViewById<View>(view, R.id.guideline_5000) as Guideline? ?: return@lookup
            missingId = R.id.guideline_550
            ViewBindings.findChildViewById<View>(view, R.id.guideline_550) as Guideline? ?: return@lookup
            missingId = R.id.guideline_5550
            ViewBindings.findChildViewById<View>(view, R.id.guideline_5550) as Guideline? ?: return@lookup
            missingId = R.id.imageView
            ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView? ?: return@lookup
            missingId = R.id.imageView2
            ViewBindings.findChildViewById<View>(view, R.id.imageView2) as ImageView? ?: return@lookup
            missingId = R.id.invite_panel
            val invitePanel = ViewBindings.findChildViewById<View>(view, R.id.invite_panel) as LinearLayout? ?: return@lookup
            missingId = R.id.invite_red_dot
            val inviteRedDot = ViewBindings.findChildViewById<View>(view, R.id.invite_red_dot) as ImageView? ?: return@lookup
            missingId = R.id.language_name
            val languageName = ViewBindings.findChildViewById<View>(view, R.id.language_name) as TextView? ?: return@lookup
            missingId = R.id.last_update_text
            ViewBindings.findChildViewById<View>(view, R.id.last_update_text) as TextView? ?: return@lookup
            missingId = R.id.line
            // line and line2 stay plain Views with no cast, so any view type under those ids is
            // accepted.
            val line: View = ViewBindings.findChildViewById<View>(view, R.id.line) ?: return@lookup
            missingId = R.id.line2
            val line2: View = ViewBindings.findChildViewById<View>(view, R.id.line2) ?: return@lookup
            missingId = R.id.lock_image
            ViewBindings.findChildViewById<View>(view, R.id.lock_image) as ImageView? ?: return@lookup
            missingId = R.id.logoimage
            ViewBindings.findChildViewById<View>(view, R.id.logoimage) as ImageView? ?: return@lookup
            missingId = R.id.moon_image
            ViewBindings.findChildViewById<View>(view, R.id.moon_image) as ImageView? ?: return@lookup
            missingId = R.id.policy_panel
            val policyPanel = ViewBindings.findChildViewById<View>(view, R.id.policy_panel) as ConstraintLayout? ?: return@lookup
            missingId = R.id.rate_panel
            val ratePanel = ViewBindings.findChildViewById<View>(view, R.id.rate_panel) as LinearLayout? ?: return@lookup
            missingId = R.id.rate_red_dot
            ViewBindings.findChildViewById<View>(view, R.id.rate_red_dot) as ImageView? ?: return@lookup
            missingId = R.id.settingsToolbar
            val settingsToolbar = ViewBindings.findChildViewById<View>(view, R.id.settingsToolbar) as Toolbar? ?: return@lookup
            missingId = R.id.signout_panel
            ViewBindings.findChildViewById<View>(view, R.id.signout_panel) as LinearLayout? ?: return@lookup
            missingId = R.id.textView4
            ViewBindings.findChildViewById<View>(view, R.id.textView4) as TextView? ?: return@lookup
            missingId = R.id.textView43
            ViewBindings.findChildViewById<View>(view, R.id.textView43) as TextView? ?: return@lookup
            missingId = R.id.theme_panel
            ViewBindings.findChildViewById<View>(view, R.id.theme_panel) as ConstraintLayout? ?: return@lookup
            missingId = R.id.update_panel
            ViewBindings.findChildViewById<View>(view, R.id.update_panel) as ConstraintLayout? ?: return@lookup

            // The layout root is assumed to be a ConstraintLayout; any other root type makes this
            // cast throw ClassCastException.
            val root = view as ConstraintLayout
            // The arguments are positional, so their order must match the FragmentSettingBinding
            // constructor.
            binding = FragmentSettingBinding(
                root,
                appVer, currentThemeName, emailPanel, generalPanel, invitePanel,
                inviteRedDot, languageName, line, line2, policyPanel,
                ratePanel, settingsToolbar
            )
            val toolbar = binding!!.settingsToolbar
            toolbar.setTitle(getString(R.string.settings))
            (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
            return root
        }
        // getResourceName returns the "package:type/entry" form, so the message identifies the
        // exact missing id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference keeps the destroyed view hierarchy from being retained while the
        // fragment itself lives on.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()
        // Only the graph's start destination counts as top level, so on this screen the toolbar
        // shows an Up arrow. No drawer is used.
        val appBarConfiguration = AppBarConfiguration(
            setOf(navController.graph.findStartDestination().id),
            null as DrawerLayout?
        ) {
            // The fallback listener returns false, meaning an Up press that the NavController
            // cannot handle is reported as not handled.
            false
        }

        val toolbar = binding!!.settingsToolbar
        toolbar.setupWithNavController(navController, appBarConfiguration)


        // Observing with viewLifecycleOwner removes the observer when the view is destroyed. A
        // null theme sets the text to null, which leaves the label empty.
        themeViewModel.selectedItem.observe(viewLifecycleOwner) { theme ->
            binding?.currentThemeName?.text = theme?.toString()
        }

        // This runs in the view's lifecycle scope, so it is cancelled with the view. It relies on
        // onCreate having created the repository, because the !! throws otherwise.
        viewLifecycleOwner.lifecycleScope.launch {
            preferencesRepository!!.updateStickerWithEmailOnly(false)

        }


        binding!!.generalPanel.setOnClickListener(FragmentClickListener(this, 7))
        // The host must be a HomeActivity, otherwise the click throws ClassCastException.
        binding!!.emailPanel.setOnClickListener { (requireActivity() as HomeActivity).showFeedbackDialog() }
        binding!!.ratePanel.setOnClickListener(SharedClickListener(this, 7))
        binding!!.policyPanel.setOnClickListener {
            // The URI comes from a string resource. startActivity throws ActivityNotFoundException
            // if no installed app can handle ACTION_VIEW for it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link))))
        }
        binding!!.invitePanel.setOnClickListener(ClickDispatcher(this, 7))
        // The body object is passed as the coroutine block. It runs in the fragment's
        // lifecycleScope rather than the view's, so it is cancelled only when the fragment is
        // destroyed.
        lifecycleScope.launch(block = SettingFragmentViewCreatedCoroutine(this))

        // The literal is inserted as the format argument of the app_version_title string resource.
        val appVersion = getString(R.string.app_version_title, "WASticker 1.1.58")
        binding!!.appVer.text = appVersion



        // The context check guards requireActivity below, which would throw if the fragment were
        // detached.
        if (context != null) {
            try {
                // lifecycleScope dispatches on the main thread, so loading and starting the
                // animation on the view inside this coroutine is a UI-thread operation.
                lifecycleScope.launch {
                    binding!!.apply {
                        val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.glowing_animation)
                        inviteRedDot.startAnimation(animation)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
