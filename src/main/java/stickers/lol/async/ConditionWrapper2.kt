package stickers.lol.async

/**
 * Every kind branch does the same thing, so kind has no effect on b, hashCode or equals.
 */
class ConditionWrapper2(private val function: () -> Boolean, private val kind: Int) : w1.a_2.a_3, sg.e_2 {
    override fun b(): Boolean {
        return when (kind) {

            0 -> {
                function()
            }

            1 -> {
                function()
            }

            else -> {
                function()
            }
        }
    }

    override fun a(): eg.a_2<*> {
        return function
    }


    override fun hashCode(): Int {
        return when (kind) {

            0 -> {
                function.hashCode()
            }

            1 -> {
                function.hashCode()
            }

            else -> {
                function.hashCode()
            }
        }
    }

    /**
     * This matches any object of both interfaces whose a() returns the same function, whatever its
     * kind, which agrees with hashCode using the function's hash.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind) {
            0 -> {
                other is w1.a_2.a_3 &&
                        other is sg.e_2 &&
                        function == other.a()
            }

            1 -> {
                other is w1.a_2.a_3 &&
                        other is sg.e_2 &&
                        function == other.a()
            }

            else -> {
                other is w1.a_2.a_3 &&
                        other is sg.e_2 &&
                        function == other.a()
            }
        }
    }
}
