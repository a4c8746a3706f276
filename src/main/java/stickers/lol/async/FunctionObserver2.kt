package stickers.lol.async

import androidx.lifecycle.Observer

class FunctionObserver2(private val function: (Any?) -> Unit) :
    Observer<Any?>, sg.e_2 {
    override fun onChanged(value: Any?) {
        function(value)
    }
    override fun a(): eg.a_2<*> = function

    override fun hashCode(): Int = function.hashCode()

    /**
     * Equality and hash follow the wrapped function, so two observers built on one function
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is sg.e_2 && function == other.a()
}
