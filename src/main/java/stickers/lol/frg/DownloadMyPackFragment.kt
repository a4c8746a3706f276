/*
 * Shows a non-cancelable dialog with a status line while a pack download runs on a coroutine scope
 * that this fragment owns and that uses the IO dispatcher. onCreateView checks the layout's
 * required views and builds the binding. onViewCreated sets the text and passes the scope and the
 * fragment to DownloadPackCoroutine. showLoading(false, …) closes the dialog. onDestroyView and
 * onDismiss both cancel the scope and any running storageTask. The scope is created once per
 * instance and is never recreated, so after teardown it cannot start new work.
 */
package stickers.lol.frg

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import bindings.FragmentDownloadMyPackBinding
import androidx.viewbinding.ViewBindings
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.StorageReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.db.StickersAppDatabase
import stickers.lol.async.DownloadMyPackFragmentArgs
import stickers.lol.async.DownloadPackCoroutine

class DownloadMyPackFragment : DialogFragment() {

    /**
     * Stays null until onCreateView succeeds; onViewCreated dereferences it with !!, so it relies
     * on onCreateView having run first.
     */
    var binding  : FragmentDownloadMyPackBinding? = null
    val viewModel : DownloadMyPackFragmentArgs by navArgs()
    /**
     * A val tied to the fragment instance: once either teardown path cancels it, isActive is
     * false, and the other path skips the cancel.
     */
    val scope : CoroutineScope = CoroutineScope( Dispatchers.IO )
    val database by lazy { StickersAppDatabase.provider.getDatabase( requireContext() ) }
    var fileDownloadTask : StorageReference? = null
    /**
     * Teardown cancels this only when it is non-null and still in progress, so a task that was
     * never set, or has already finished, is left alone.
     */
    var storageTask : FileDownloadTask? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        val view = inflater.inflate( R.layout.fragment_download_mypack, container, false )
        // the id checked last is reported when its view is missing
        var missingId = R.id.guideline
        // The guidelines and progress bar are only checked for presence; the binding keeps just
        // the root and textView. If guideline3 is absent, missingId has already been set to
        // guideline3, so the exception names that view.
        if ( ViewBindings.findChildViewById<Guideline>( view, R.id.guideline ) != null ) {
            missingId = R.id.guideline2
            if ( ViewBindings.findChildViewById<Guideline>( view, R.id.guideline2 ) != null ) {
                missingId = R.id.guideline3
                if ( ViewBindings.findChildViewById<Guideline>( view, R.id.guideline3 ) != null ) {
                    missingId = R.id.progressBar
                    if ( ViewBindings.findChildViewById<ProgressBar>( view, R.id.progressBar ) != null ) {
                        missingId = R.id.textView
                        val textView = ViewBindings.findChildViewById<TextView>( view, R.id.textView )
                        if ( textView != null ) {
                            binding = FragmentDownloadMyPackBinding( view as ConstraintLayout, textView )
                            // With this set, back presses and outside taps do not close the
                            // dialog; it closes through showLoading or a programmatic dismiss.
                            isCancelable = false
                            return binding!!.root
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/name" form used in the error message.
        val resourceName = view.resources.getResourceName( missingId )
        throw NullPointerException( "Missing required view with ID: $resourceName" )
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The same cancellation also appears in onDismiss; the isActive and isInProgress guards
        // make the second run do nothing.
        if ( scope.isActive ) scope.cancel()
        if ( storageTask != null && storageTask!!.isInProgress ) storageTask!!.cancel()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, replacing the default window background and removing the dim
        // behind the dialog.
        dialog?.window?.setBackgroundDrawableResource( R.drawable.toast_shape )
        dialog?.window?.clearFlags( WindowManager.LayoutParams.FLAG_DIM_BEHIND )
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.textView.text = getString( R.string.downloading_pack, "..." )
        // Because the scope is a val, a view recreated after onDestroyView would pass the
        // already-cancelled scope here.
        DownloadPackCoroutine( scope, this@DownloadMyPackFragment ).run()
    }
    override fun onDismiss(dialog: DialogInterface) {
        if ( scope.isActive ) scope.cancel()
        if ( storageTask != null && storageTask!!.isInProgress ) storageTask!!.cancel()
        super.onDismiss( dialog )
    }

    /** Called when the download has ended (DownloadPackJob, UploadProgressListener): closes the dialog. */
    fun showLoading( show : Boolean, success : Boolean ) {
        // The isAdded check skips dismissing once the fragment is detached.
        // dismissAllowingStateLoss still works after state has been saved.
        if ( !show && isAdded ) dismissAllowingStateLoss()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
