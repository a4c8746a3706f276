/*
 * Groups a string Registry with one Message.Extension per declaration kind. Each extension is
 * keyed by its proto type, and most yield that element's list of AnnotationProto. PropertyProto
 * has four separate extensions: property, backing field, delegate field and compile-time value.
 * The class is open, so subclasses may add to this set.
 */
package metadata

import proto.AnnotationProto
import proto.ClassProto
import proto.ConstantProto
import proto.ConstructorProto
import proto.EnumEntryProto
import proto.FunctionProto
import proto.PropertyProto
import proto.TypeAliasProto
import proto.TypeParameterProto
import proto.ValueParameterProto

import messages.Message
import messages.Registry

open class AnnotationIndex(
    val stringTable: Registry,
    constantIndex: Message.Extension<ConstantProto, Int?>,
    val classAnnotations: Message.Extension<ClassProto, List<AnnotationProto>>,
    val constructorAnnotations: Message.Extension<ConstructorProto, List<AnnotationProto>>,
    val functionAnnotations: Message.Extension<FunctionProto, List<AnnotationProto>>,
    val propertyAnnotations: Message.Extension<PropertyProto, List<AnnotationProto>>,
    val backingFieldAnnotations: Message.Extension<PropertyProto, List<AnnotationProto>>,
    val delegateFieldAnnotations: Message.Extension<PropertyProto, List<AnnotationProto>>,
    val enumEntryAnnotations: Message.Extension<EnumEntryProto, List<AnnotationProto>>,
    val compileTimeValues: Message.Extension<PropertyProto, AnnotationProto.Argument.Value>,
    val typeAliasAnnotations: Message.Extension<TypeAliasProto, List<AnnotationProto>>,
    val valueParameterAnnotations: Message.Extension<ValueParameterProto, List<AnnotationProto>>,
    val typeParameterAnnotations: Message.Extension<TypeParameterProto, List<AnnotationProto>>
)
