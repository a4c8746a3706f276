package stickers.lol.activities

import gf.a_2

/**
 * Subclass whose only role is to fix List<String> as the a_2 type argument.
 */
private class StringListToken : a_2<List<String>>()
