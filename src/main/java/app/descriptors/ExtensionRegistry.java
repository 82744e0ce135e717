/*
 * Declares typed extension descriptors that attach extra values, mostly repeated Attribute
 * messages, to the schema node types, and registers them into an ExtensionTable. Each descriptor
 * is a static final field created once when the class initializes. registerAll then adds all
 * twelve of them to whichever table it is given.
 */
package app.descriptors;

import proto.ExtensionTable;
import proto.FieldKind;
import proto.MessageBase;

import java.util.List;

import schema.Attribute;
import schema.ClientNode;
import schema.FileNode;
import schema.MessageNode;
import schema.MethodNode;
import schema.OptionNode;
import schema.ScopeNode;
import schema.ServerNode;
import schema.ServiceNode;
import schema.TypeNode;

public final class ExtensionRegistry {
    /**
     * Singular INT32 extension on ScopeNode with number 151, built with 0 and null as its value
     * arguments.
     */
    public static final MessageBase.TypedExtension<ScopeNode, Integer> intExtension =
            MessageBase.singularExtension(ScopeNode.DEFAULT, 0, null, 151, FieldKind.INT32, Integer.class);
    /**
     * The repeated Attribute extensions on ClientNode, ServerNode, MethodNode, MessageNode,
     * FileNode, TypeNode, ServiceNode and OptionNode all use number 150, each descriptor naming
     * its own containing type.
     */
    public static final MessageBase.TypedExtension<ClientNode, List<Attribute>> clientExtension =
            MessageBase.repeatedExtension(ClientNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<ServerNode, List<Attribute>> serverExtension =
            MessageBase.repeatedExtension(ServerNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<MethodNode, List<Attribute>> methodExtension =
            MessageBase.repeatedExtension(MethodNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    /**
     * MessageNode carries four extensions in this class, numbered 150, 152, 153 and 151, so no two
     * on this type share a number.
     */
    public static final MessageBase.TypedExtension<MessageNode, List<Attribute>> messageExtension =
            MessageBase.repeatedExtension(MessageNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<MessageNode, List<Attribute>> inlineExtension =
            MessageBase.repeatedExtension(MessageNode.DEFAULT, Attribute.DEFAULT, 152, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<MessageNode, List<Attribute>> nestedExtension =
            MessageBase.repeatedExtension(MessageNode.DEFAULT, Attribute.DEFAULT, 153, FieldKind.MESSAGE, Attribute.class);
    /**
     * Singular MESSAGE extension holding one Attribute.Argument.Value, with that type's DEFAULT
     * passed for both value arguments.
     */
    public static final MessageBase.TypedExtension<MessageNode, Attribute.Argument.Value> enumValueExtension =
            MessageBase.singularExtension(MessageNode.DEFAULT, Attribute.Argument.Value.DEFAULT, Attribute.Argument.Value.DEFAULT,
                    151, FieldKind.MESSAGE, Attribute.Argument.Value.class);
    public static final MessageBase.TypedExtension<FileNode, List<Attribute>> fileExtension =
            MessageBase.repeatedExtension(FileNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<TypeNode, List<Attribute>> typeExtension =
            MessageBase.repeatedExtension(TypeNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<ServiceNode, List<Attribute>> serviceExtension =
            MessageBase.repeatedExtension(ServiceNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);
    public static final MessageBase.TypedExtension<OptionNode, List<Attribute>> optionExtension =
            MessageBase.repeatedExtension(OptionNode.DEFAULT, Attribute.DEFAULT, 150, FieldKind.MESSAGE, Attribute.class);

    /**
     * Adds all twelve descriptors declared above to the given table, one call each. A descriptor
     * added to this class but not listed here stays unregistered.
     */
    public static void registerAll(ExtensionTable registry) {
        registry.add(intExtension);
        registry.add(clientExtension);
        registry.add(serverExtension);
        registry.add(methodExtension);
        registry.add(messageExtension);
        registry.add(inlineExtension);
        registry.add(nestedExtension);
        registry.add(enumValueExtension);
        registry.add(fileExtension);
        registry.add(typeExtension);
        registry.add(serviceExtension);
        registry.add(optionExtension);
    }
}
