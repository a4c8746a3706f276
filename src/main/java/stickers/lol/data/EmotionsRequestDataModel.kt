/*
 * Holds lang, App and Token strings as one value-compared object.
 */
package stickers.lol.data

data class EmotionsRequestDataModel(val lang:String,val App:String,val Token:String)
