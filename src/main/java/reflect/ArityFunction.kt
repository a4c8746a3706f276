/*
 * A Kotlin Function<R> that also requires implementers to supply an Int arity.
 */
package reflect

interface ArityFunction<R> : Function<R> {
    val arity: Int
}
