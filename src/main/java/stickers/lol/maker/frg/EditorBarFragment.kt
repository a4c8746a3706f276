/*
 * Hosts the editor's bottom toolbar of four buttons, which slide into place with staggered timing
 * once the view exists, and it adds an options menu. The binding is valid only between
 * onCreateView and onDestroyView. The draw button gets a NoOpClickListener and the text button a
 * ToolbarClickListener built with 1. No listener is set here on the photo or emoji buttons.
 */
package stickers.lol.maker.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.editor.callbacks.EditorFragmentArgs
import app.editor.callbacks.NoOpClickListener
import databinding.EditorBarBinding
import stickers.lol.async.ToolbarClickListener
import stickers.lol.R
import stickers.lol.data.StickersAdapter

class EditorBarFragment : Fragment() {

    private var _binding: EditorBarBinding? = null
    /**
     * Throws if read outside the view's lifetime, because the backing field is null then.
     */
    private val binding get() = _binding!!

    private val navArgs: EditorFragmentArgs by navArgs()
    private val stickersAdapter = StickersAdapter(this)

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is never invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.pack_details_menu, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = EditorBarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves every menu item to other handlers, such as the activity.
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding.edBtnText.isSelected = true
        binding.addPhotoBtn.isSelected = true
        binding.edBtnEmoji.isSelected = true
        binding.edBtnDraw.isSelected = true
        // All four start after 600 ms; the emoji button lands first at 1000 ms and the draw button
        // last at 1250 ms, each backing up and overshooting before it settles.
        binding.edBtnText.animate().translationY(0f).setDuration(600).setStartDelay(600).setInterpolator(AnticipateOvershootInterpolator()).start()
        binding.addPhotoBtn.animate().translationY(0f).setDuration(500).setStartDelay(600).setInterpolator(AnticipateOvershootInterpolator()).start()
        binding.edBtnEmoji.animate().translationY(0f).setDuration(400).setStartDelay(600).setInterpolator(AnticipateOvershootInterpolator()).start()
        binding.edBtnDraw.animate().translationY(0f).setDuration(650).setStartDelay(600).setInterpolator(AnticipateOvershootInterpolator()).start()

        binding.edBtnDraw.setOnClickListener(NoOpClickListener())
        binding.edBtnText.setOnClickListener(ToolbarClickListener(1))

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, because the fragment can outlive its view.
        _binding = null
    }
}
