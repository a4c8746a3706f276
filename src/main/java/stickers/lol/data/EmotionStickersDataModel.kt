/*
 * Groups an id with App and Token strings, compared by value.
 */
package stickers.lol.data

data class EmotionStickersDataModel(val id:Int,val App:String,val Token:String)
