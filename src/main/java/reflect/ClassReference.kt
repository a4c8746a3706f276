/*
 * Wraps a Java Class as a ClassContainer. The name argument plays no part in equality, hashing or
 * toString.
 */
package reflect

class ClassReference(jClass: Class<*>, name: String?) : ClassContainer {
    override val jClass: Class<*> = jClass

    /**
     * Two references are equal exactly when they wrap the same Class, and hashCode matches this
     * rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is ClassReference && jClass == other.jClass
    }

    override fun hashCode(): Int {
        return jClass.hashCode()
    }

    override fun toString(): String {
        return jClass.toString() + " (Kotlin reflection is not available)"
    }
}
