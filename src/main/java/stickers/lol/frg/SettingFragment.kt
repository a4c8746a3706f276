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

import app.ui.click.ClickDispatcher
import click.ClickHandler

import com.applovin.impl.a.a.b_2
import com.applovin.mediation.nativeAds.a_2

import stickers.lol.async.FragmentClickListener
import stickers.lol.async.SettingFragmentArgs

import kotlinx.coroutines.launch

import app.sticker.StickerPrefs

import stickers.lol.R
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.data.ThemeViewModel

import views.ViewFinder

/**
 * Settings screen inflated from fragment_setting; the binding field stays null until onCreateView
 * succeeds, and later code reads it with !! on that basis.
 */
class SettingFragment : Fragment() {
    /**
     * Set only when n() is non-null during I; X dereferences it with !!, so it relies on that
     * having happened.
     */
    private var preferencesRepository: StickersPreferencesRepository? = null
    private var binding: FragmentSettingBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }


    /**
     * Scoped to the host activity, so the selected theme is the same instance other fragments of
     * that activity observe.
     */
    private val themeViewModel: ThemeViewModel by activityViewModels()
    private val args: SettingFragmentArgs by navArgs()

    override fun I(savedInstanceState: Bundle?) {
        super.I(savedInstanceState)
        h0()
        n()?.let { ctx ->
            preferencesRepository = StickersPreferencesRepository(StickerPrefs.getDataStore(ctx))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_setting, container, false)

        // Every required child view must be present; the first missing id is reported below
        var missingId = R.id.app_ver
        // Each missingId assignment must come before its lookup, so an early return@lookup leaves
        // missingId naming exactly the view that was absent.
        run lookup@{
            val appVer = ViewFinder.findChildViewById(R.id.app_ver, view) as TextView? ?: return@lookup
            missingId = R.id.current_theme_name
            val currentThemeName = ViewFinder.findChildViewById(R.id.current_theme_name, view) as TextView? ?: return@lookup
            missingId = R.id.earch_image
            // Views not passed to the binding are only checked for presence; their references are
            // dropped.
            ViewFinder.findChildViewById(R.id.earch_image, view) as ImageView? ?: return@lookup
            missingId = R.id.email_panel
            val emailPanel = ViewFinder.findChildViewById(R.id.email_panel, view) as LinearLayout? ?: return@lookup
            missingId = R.id.general_panel
            val generalPanel = ViewFinder.findChildViewById(R.id.general_panel, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.guideline_50
            ViewFinder.findChildViewById(R.id.guideline_50, view) as Guideline? ?: return@lookup
            missingId = R.id.guideline_5000
            ViewFinder.findChildViewById(R.id.guideline_5000, view) as Guideline? ?: return@lookup
            missingId = R.id.guideline_550
            ViewFinder.findChildViewById(R.id.guideline_550, view) as Guideline? ?: return@lookup
            missingId = R.id.guideline_5550
            ViewFinder.findChildViewById(R.id.guideline_5550, view) as Guideline? ?: return@lookup
            missingId = R.id.imageView
            ViewFinder.findChildViewById(R.id.imageView, view) as ImageView? ?: return@lookup
            missingId = R.id.imageView2
            ViewFinder.findChildViewById(R.id.imageView2, view) as ImageView? ?: return@lookup
            missingId = R.id.invite_panel
            val invitePanel = ViewFinder.findChildViewById(R.id.invite_panel, view) as LinearLayout? ?: return@lookup
            missingId = R.id.invite_red_dot
            val inviteRedDot = ViewFinder.findChildViewById(R.id.invite_red_dot, view) as ImageView? ?: return@lookup
            missingId = R.id.language_name
            val languageName = ViewFinder.findChildViewById(R.id.language_name, view) as TextView? ?: return@lookup
            missingId = R.id.last_update_text
            ViewFinder.findChildViewById(R.id.last_update_text, view) as TextView? ?: return@lookup
            missingId = R.id.line
            val line: View = ViewFinder.findChildViewById(R.id.line, view) ?: return@lookup
            missingId = R.id.line2
            val line2: View = ViewFinder.findChildViewById(R.id.line2, view) ?: return@lookup
            missingId = R.id.lock_image
            ViewFinder.findChildViewById(R.id.lock_image, view) as ImageView? ?: return@lookup
            missingId = R.id.logoimage
            ViewFinder.findChildViewById(R.id.logoimage, view) as ImageView? ?: return@lookup
            missingId = R.id.moon_image
            ViewFinder.findChildViewById(R.id.moon_image, view) as ImageView? ?: return@lookup
            missingId = R.id.policy_panel
            val policyPanel = ViewFinder.findChildViewById(R.id.policy_panel, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.rate_panel
            val ratePanel = ViewFinder.findChildViewById(R.id.rate_panel, view) as LinearLayout? ?: return@lookup
            missingId = R.id.rate_red_dot
            ViewFinder.findChildViewById(R.id.rate_red_dot, view) as ImageView? ?: return@lookup
            missingId = R.id.settingsToolbar
            val settingsToolbar = ViewFinder.findChildViewById(R.id.settingsToolbar, view) as Toolbar? ?: return@lookup
            missingId = R.id.signout_panel
            ViewFinder.findChildViewById(R.id.signout_panel, view) as LinearLayout? ?: return@lookup
            missingId = R.id.textView4
            ViewFinder.findChildViewById(R.id.textView4, view) as TextView? ?: return@lookup
            missingId = R.id.textView43
            ViewFinder.findChildViewById(R.id.textView43, view) as TextView? ?: return@lookup
            missingId = R.id.theme_panel
            ViewFinder.findChildViewById(R.id.theme_panel, view) as ConstraintLayout? ?: return@lookup
            missingId = R.id.update_panel
            ViewFinder.findChildViewById(R.id.update_panel, view) as ConstraintLayout? ?: return@lookup

            // The layout root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            binding = FragmentSettingBinding(
                root,
                appVer, currentThemeName, emailPanel, generalPanel, invitePanel,
                inviteRedDot, languageName, line, line2, policyPanel,
                ratePanel, settingsToolbar
            )
            val toolbar = binding!!.settingsToolbar
            toolbar.setTitle(w(R.string.settings))
            (l() as AppCompatActivity?)!!.setSupportActionBar(toolbar)
            // This returns from onCreateView itself because run is inline, so the throw below is
            // skipped whenever every view was found.
            return root
        }
        // Reached only after some lookup returned null; the message carries the full resource name
        // of that id.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun R() {
        // marks the lifecycle callback as handled
        Q = true
    }

    override fun X(view: View) {
        val navController = findNavController()
        // Only the graph's start destination is top-level and no drawer is used, so every other
        // destination shows an Up arrow.
        val appBarConfiguration = AppBarConfiguration(
            setOf(navController.graph.findStartDestination().id),
            null as DrawerLayout?
        ) {
            // Fallback for Up when the controller cannot navigate up; returning false leaves the
            // event unhandled.
            false
        }

        val toolbar = binding!!.settingsToolbar
        toolbar.setupWithNavController(navController, appBarConfiguration)


        // Safe calls let a late theme update pass harmlessly if binding is already null.
        themeViewModel.selectedItem.observe(z()) { theme ->
            binding?.currentThemeName?.text = theme?.toString()
        }

        // Runs on every X call, writing false to the email-only preference each time the view is
        // set up.
        z().lifecycleScope.launch {
            preferencesRepository!!.updateStickerWithEmailOnly(false)

        }


        binding!!.generalPanel.setOnClickListener(FragmentClickListener(this, 7))
        binding!!.emailPanel.setOnClickListener(ClickDispatcher(this, 6))
        binding!!.ratePanel.setOnClickListener(b_2(this, 7))
        binding!!.policyPanel.setOnClickListener(a_2(this, 9))
        binding!!.invitePanel.setOnClickListener(ClickHandler(this, 7))



        // The literal is substituted into the app_version_title format string.
        val appVersion = getString(R.string.app_version_title, "WASticker 1.1.58")
        binding!!.appVer.text = appVersion



        if (n() != null) {
            // The catch covers only the launch call; the animation itself starts later inside the
            // coroutine, outside this try.
            try {
                lifecycleScope.launch {
                    binding!!.apply {
                        val animation = AnimationUtils.loadAnimation(c0(), R.anim.glowing_animation)
                        inviteRedDot.startAnimation(animation)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


}
