/*
 * Defines a protobuf-lite message holding a presence bit field, an int list and three strings, and
 * registers one shared default instance when the class loads. Static helpers change a given
 * instance directly: setTitle records presence and stores the title, and markSealed appends to
 * items. The protobuf runtime calls dynamicMethod to get instances, builders and the message
 * schema, and newBuilder reaches Builder through that path.
 */
package app.settings.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AppSettings extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static final Internal.ListAdapter.Converter itemsConverter = new ItemsConverter();

    private static final AppSettings DEFAULT_INSTANCE;

    static {
        // Registering the default instance lets the runtime find it by class, so newBuilder relies
        // on this block having run.
        AppSettings defaultInstance = new AppSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(AppSettings.class, defaultInstance);
    }

    private int bitField0;
    private Internal.IntList items;
    private String title;
    private String author;
    private String description;

    public AppSettings() {
        // Every new instance starts with the shared empty list, so markSealed must copy it before
        // its first append.
        this.items = emptyIntList();
        this.title = "";
        this.author = "";
        this.description = "";
    }

    // Makes the items list mutable if needed, then appends the value 2 (the int argument is not used).
    public static void markSealed(AppSettings appSettings, int method) {
        Internal.IntList items = appSettings.items;
        // A list that is already mutable is appended to in place, so only the first call on a
        // fresh instance makes a copy.
        if (!items.isModifiable()) {
            appSettings.items = GeneratedMessageLite.mutableCopy(items);
        }
        appSettings.items.addInt(2);
    }

    // Dispatches the generated-message operations by their index.
    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                // Ordinal 0 answers with 1, reporting the message as initialized.
                return (byte) 1;

            case 2:
                Object[] objects = {"", "", ItemsVerifier.INSTANCE, "", "", ""};
                return newMessageInfo(DEFAULT_INSTANCE,
                        "",
                        objects);

            case 3:
                return new AppSettings();

            case 4:
                return new Builder();

            case 5:
                return DEFAULT_INSTANCE;

        }
        // Any ordinal not listed, such as 1, yields null.
        return null;
    }

    public static Builder newBuilder() {
        // The cast holds because ordinal 4 returns a Builder.
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AppSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static void setTitle(AppSettings appSettings, String str) {
        // A null title throws here, before the presence bit or field changes.
        str.getClass();
        // Bit value 1 marks the title as set, even when str is empty.
        appSettings.bitField0 |= 1;
        appSettings.title = str;
    }

    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

        private Builder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
