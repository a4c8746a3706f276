/*
 * Shows a dialog listing sticker packs so the user can pick where the sticker in the navigation
 * arguments is copied or moved. onCreateView builds the view binding by hand. onViewCreated sets
 * the title from args.action, wires the adapter and launches CopyMoveReadDataCoroutine to fill the
 * list. Tapping a pack with the APPEND action passes args.action, the chosen pack and args.st to
 * AddStickerToPackFragment through navigation. Tapping the dialog's root view dismisses it, and
 * dismissal cancels the fragment's own IO scope.
 */
package stickers.lol.frg

import app.sticker.StickerCategory as ListType
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import databinding.FragmentCopyMoveStickerBinding
import stickers.lol.async.AddStickerToPackFragmentArgs
import stickers.lol.async.CopyMoveReadDataCoroutine
import stickers.lol.async.CopyMoveStickerFragmentArgs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

class CopyMoveStickerFragment : DialogFragment(), OnItemClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Cancelled in onDismiss, and a cancelled scope runs nothing launched in it afterwards, so it
     * cannot be reused once the dialog closes.
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO)
    var binding: FragmentCopyMoveStickerBinding? = null
    lateinit var layoutManager: LinearLayoutManager
    val adapter = PacksAdapter(this)
    val args: CopyMoveStickerFragmentArgs by navArgs()
    /**
     * Has no value until it is assigned, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var packs: List<StickerPack>

    /**
     * Resolved only on first access, which needs the fragment to be attached to a context at that
     * moment.
     */
    val database: StickersAppDatabase by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // All six views must exist even though only the root, items_list and textView5 are kept in
        // the binding; a layout lacking any of them fails here with an exception naming its
        // resource.
        val view = inflater.inflate(R.layout.fragment_copy_move_sticker, container, false)
        val frgCollTitle = ViewBindings.findChildViewById<TextView>(view, R.id.frg_coll_title)
        val guideline2 = ViewBindings.findChildViewById<Guideline>(view, R.id.guideline2)
        val itemsList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.items_list)
        val progressPanel = ViewBindings.findChildViewById<LinearLayout>(view, R.id.progress_panel)
        val progressText = ViewBindings.findChildViewById<TextView>(view, R.id.progress_text)
        val textView5 = ViewBindings.findChildViewById<TextView>(view, R.id.textView5)
        // the first view missing from the layout, in layout order
        val missingId = when {
            frgCollTitle == null -> R.id.frg_coll_title
            guideline2 == null -> R.id.guideline2
            itemsList == null -> R.id.items_list
            progressPanel == null -> R.id.progress_panel
            progressText == null -> R.id.progress_text
            textView5 == null -> R.id.textView5
            else -> {
                binding = FragmentCopyMoveStickerBinding(view as ConstraintLayout, itemsList, textView5)
                return view
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, once the dialog exists; when there is no dialog or window, the ?. chain
        // skips this.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.rouned_shape3)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding!!.root.setOnClickListener {
            dismiss()
        }

        adapter.onItemClickListener = this
        adapter.listType = ListType.MY_CHOOSE

        // Any action other than MOVE, copy included, gets the copy title.
        if (args.action == Actions.MOVE) {
            binding!!.textView5.setText(R.string.move_to_title)
        } else {
            binding!!.textView5.setText(R.string.copy_to_title)
        }

        if (context != null) {
            layoutManager = LinearLayoutManager(requireContext())
            // Asks the manager to prefetch two items when this list is laid out nested inside
            // another scrolling RecyclerView.
            layoutManager.initialPrefetchItemCount = 2
        }
        binding!!.itemsList.layoutManager = layoutManager
        findNavController()
        binding!!.itemsList.adapter = adapter

        // Bound to the view's lifecycle, so the load stops if the view is destroyed; the coroutine
        // object is built with this fragment and invoked at once.
        viewLifecycleOwner.lifecycleScope.launch {
            CopyMoveReadDataCoroutine(this@CopyMoveStickerFragment)()
        }
    }

    override fun onItemClick(position: Int, action: Actions) {
        // -1 means no valid adapter position and is ignored; items that are not packs and actions
        // other than APPEND also do nothing.
        if (position != -1) {
            val item = adapter.getItem(position)
            if (item is StickerPack) {
                when (action) {
                    // select pack to move or copy
                    Actions.APPEND -> {
                        try {
                            val pack =
                                adapter.getItem(position) as StickerPack

                            val destCopyStick = AddStickerToPackFragmentArgs(
                                args.action,
                                pack,
                                args.st,
                                null,
                                null
                            )
                            // Exceptions from building the arguments or navigating, such as the
                            // action not being valid from the current destination, are printed and
                            // swallowed, leaving the dialog open.
                            findNavController().navigate(R.id.action_copyMoveStickerFragment_to_addStickerToPackFragment, destCopyStick.toBundle())


                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    else -> {}
                }
            }
        }
    }


    override fun onDismiss(dialog: DialogInterface) {
        // Cancels the IO scope before the base class finishes dismissal, so work in it ends with
        // the dialog.
        coroutineScope.cancel()
        super.onDismiss(dialog)
    }

}
