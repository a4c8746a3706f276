/*
 * Wraps the category tag objects from a Tenor categories reply.
 */
package stickers.lol.tenor.data

import stickers.lol.data.TenorCategoryObject

data class TenorCategoriesResponse(val tags: List<TenorCategoryObject>) {

}
