/*
 * A DeclarationContainer that also exposes a Java Class object as jClass.
 */
package reflect

import declarations.DeclarationContainer

interface ClassContainer : DeclarationContainer {
    val jClass: Class<*>
}
