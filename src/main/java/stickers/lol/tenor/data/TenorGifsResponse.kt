/*
 * One page of GIF results plus the cursor used as the next page key.
 */
package stickers.lol.tenor.data

import stickers.lol.data.TenorGifObject

data class TenorGifsResponse(val results: List<TenorGifObject>, val next: String) {

}
