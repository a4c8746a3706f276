/*
 * Shows a two-column paged grid of GIF results, starting with a featured list and offering a
 * search method that swaps in query results. The view model comes from a factory that chains an
 * OkHttp client with basic request logging, Retrofit with Gson, a repository and a paging factory.
 * Featured and search collections both submit PagingData to the same gifAdapter, so the collection
 * that submits last decides what the grid shows. The binding lives only from onCreateView to
 * onDestroyView, and onDestroyView removes the load-state observer that onViewCreated adds.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager

import api.TenorApiService

import databinding.FragmentTenorBinding

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import listeners.OnItemClickListener

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import app.ui.click.ClickDispatcher
import stickers.lol.R
import adapters.SpacingItemDecoration
import stickers.lol.net.backendUrl
import stickers.lol.data.TenorMediaContainer
import stickers.lol.tenor.data.TenorAdapter
import stickers.lol.tenor.data.TenorDiffCallback
import stickers.lol.tenor.data.TenorMediaObjectAdapter
import stickers.lol.tenor.data.TenorModelPagingFactory
import stickers.lol.tenor.data.TenorRepository
import stickers.lol.tenor.data.TenorViewModel
import stickers.lol.util.Actions

import stickers.lol.async.ActionTenorFragmentToTenorSceneFragment
import stickers.lol.async.SearchEditorActionListener
import stickers.lol.async.SearchTextWatcher
import stickers.lol.async.TenorLoadStateObserver

class TenorFragment : Fragment(), OnItemClickListener {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while a view
     * exists.
     */
    var binding: FragmentTenorBinding? = null
    /**
     * Holds the exact listener instance that was added, so onDestroyView can remove that same
     * instance.
     */
    private var loadStateObserver: TenorLoadStateObserver? = null
    private lateinit var layoutManager: GridLayoutManager
    /**
     * Both adapters are built in init, so they live as long as the fragment rather than one view.
     */
    private val mediaAdapter: TenorMediaObjectAdapter
    val gifAdapter: TenorAdapter
    /**
     * The viewModels factory runs only when no TenorViewModel is already stored, so the network
     * stack is not rebuilt on every new view.
     */
    private val viewModel: TenorViewModel by viewModels {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BASIC
        val client = OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .build()
        val apiService = Retrofit.Builder()
            .baseUrl(backendUrl("https://tenor.googleapis.com/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TenorApiService::class.java)
        TenorModelPagingFactory(TenorRepository(apiService))
    }

    companion object {
        const val INITIAL_PAGE = 0
    }

    init {
        // Runs once, when the fragment first reaches STARTED; by then onCreateView has set
        // binding, so the grid starts invisible.
        lifecycleScope.launchWhenStarted {
            binding!!.packDetailsRecyclerview.visibility = View.INVISIBLE
        }
        mediaAdapter = TenorMediaObjectAdapter(this)
        gifAdapter = TenorAdapter(TenorDiffCallback(), this)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTenorBinding.inflate(inflater, container, false)
        (activity as AppCompatActivity?)!!
            .apply {
                this.setSupportActionBar(binding!!.trendingToolbar)
            }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadStateObserver?.let { gifAdapter.removeLoadStateListener(it) }
        loadStateObserver = null
        // Detaching the adapter keeps the fragment-scoped gifAdapter from holding on to the
        // destroyed RecyclerView.
        binding?.packDetailsRecyclerview?.adapter = null
        // From here until onCreateView runs again, every binding!! access throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.tenorBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding!!.clearText.setOnClickListener(ClickDispatcher(this, 9))
        mediaAdapter.setOnItemClick(this)
        gifAdapter.setOnItemClick(this)
        binding!!.tryAgain.setOnClickListener {
            gifAdapter.retry()
        }

        // layoutManager is lateinit and is assigned only when context is non-null; otherwise reading
        // it below throws UninitializedPropertyAccessException.
        if (context != null) {
            layoutManager = GridLayoutManager(requireContext(), 2)
        }

        // Config top bar
        val navController = findNavController()
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding!!.trendingToolbar.setupWithNavController(navController, appBarConfiguration)

        // Set up RecyclerView
        binding!!.packDetailsRecyclerview.setLayoutManager(layoutManager)
        val horizontalSpaceItemDecoration3 =
            SpacingItemDecoration(resources.getDimensionPixelSize(R.dimen.sticker_item_space2))
        binding!!.packDetailsRecyclerview.addItemDecoration(horizontalSpaceItemDecoration3)
        binding!!.packDetailsRecyclerview.setAdapter(gifAdapter)
        // Called before the observer is registered; featured data is collected in a coroutine, so
        // the listener is attached before the first load state arrives.
        showFeatured()
        val observer = TenorLoadStateObserver(this)
        loadStateObserver = observer
        gifAdapter.addLoadStateListener(observer)

        // Config search bar
        binding!!.editTextTextPersonName2.addTextChangedListener(SearchTextWatcher(this))
        binding!!.editTextTextPersonName2.setOnEditorActionListener(SearchEditorActionListener(this))
    }

    override fun onItemClick(position: Int, action: Actions) {
        // Position is resolved against gifAdapter; a null item does nothing.
        val item = gifAdapter.getListItem(position)
        if (item != null) {
            val directions = ActionTenorFragmentToTenorSceneFragment(item)
            findNavController().navigate(directions)
        }
    }

    /**
     * Collects in the caller's scope and stays suspended for as long as the view model's LiveData
     * keeps emitting.
     */
    suspend fun search(query: String) {
        // collectLatest cancels the submitData still running for an older PagingData whenever a
        // newer one arrives, which lets fresh results replace stale ones.
        viewModel.searchGif(query).asFlow().collectLatest { pagingData: PagingData<TenorMediaContainer> ->
            try {
                gifAdapter.submitData(pagingData)
            } catch (e: Exception) {
                // A failing submission is only printed, and collection keeps going for later
                // emissions.
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears the adapter, then collects the featured GIF list into it
     */
    fun showFeatured() {
        // Tied to the view lifecycle, so this collection stops when the view is destroyed and
        // starts again in the next onViewCreated.
        viewLifecycleOwner.lifecycleScope.launch {
            val canScroll = TenorFragment.INITIAL_PAGE
            // Submitting an empty list first clears any earlier search results before the featured
            // list loads.
            gifAdapter.submitData(PagingData.empty<TenorMediaContainer>())
            viewModel.getGifList().asFlow().collectLatest { pagingData: PagingData<TenorMediaContainer> ->
                try {
                    gifAdapter
                        .submitData(pagingData)
                } catch (e: Exception){
                    e.printStackTrace()
                }
            }
        }
    }
}
