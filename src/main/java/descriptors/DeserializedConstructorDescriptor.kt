/*
 * Builds a BaseDescriptor from three declarations. Modality, visibility and source come from
 * propertyProto, and the name comes from constructorProto. The boolean flag is true only when
 * backingFieldProto is non-null. Attributes are always empty and kind is always DECLARATION.
 */
package descriptors

import attributes.Attributes
import elements.AccessorDeclaration
import elements.DeclarationOwner
import elements.MemberDeclaration
import elements.NamedDeclaration

class DeserializedConstructorDescriptor(
    ownerDescriptor: DeclarationOwner,
    val propertyProto: AccessorDeclaration,
    val backingFieldProto: AccessorDeclaration?,
    val constructorProto: NamedDeclaration
) : BaseDescriptor(ownerDescriptor, Attributes.Defaults.EMPTY, propertyProto.modality, propertyProto.visibility, backingFieldProto != null, constructorProto.name, propertyProto.source, null, MemberDeclaration.Kind.DECLARATION, false, null)
