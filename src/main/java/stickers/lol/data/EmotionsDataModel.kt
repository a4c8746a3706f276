/*
 * Bundles Emotion entries with two key strings, a status and a message.
 */
package stickers.lol.data

data class EmotionsDataModel(val emotions:List<Emotion>, val tenorApiKey:String, val clientKey:String, val status:Int, val message:String)
