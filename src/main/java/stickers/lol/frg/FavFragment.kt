/*
 * Inflates a fixed layout with no behaviour of its own; it reads two optional string arguments but
 * ignores both.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import stickers.lol.R

/**
 * A simple [Fragment] subclass.
 */
class FavFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments are null, nothing is read; otherwise both values are fetched and
        // discarded.
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fav, container, false)
    }
}
