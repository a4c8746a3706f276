package stickers.lol.activities

import com.google.gson.reflect.TypeToken

/**
 * Subclass whose only role is to fix List<String> as the TypeToken type argument.
 */
private class StringListToken : TypeToken<List<String>>()
