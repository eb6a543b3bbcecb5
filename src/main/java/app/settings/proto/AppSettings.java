package app.settings.proto;

public final class AppSettings extends GeneratedMessageLite implements MessageLiteOrBuilder {

    private static final ListConverter itemsConverter = new ItemsConverter();

    private static final AppSettings DEFAULT_INSTANCE;

    static {
        AppSettings defaultInstance = new AppSettings();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.p(AppSettings.class, defaultInstance);
    }

    private int bitField0;
    private ProtoList items;
    private String title;
    private String author;
    private String description;

    public AppSettings() {
        this.items = ProtoLists.q;
        this.title = "";
        this.author = "";
        this.description = "";
    }

    // Makes the items list mutable if needed, then appends the value 2 (the int argument is not used).
    public static void markSealed(AppSettings appSettings, int method) {
        ProtoList items = appSettings.items;
        if (!((MutableProtoList) items).p) {
            appSettings.items = GeneratedMessageLite.m(items);
        }
        ((ProtoLists) appSettings.items).j(2);
    }

    // Dispatches the generated-message operations by their index.
    @Override
    public final Object t(int method, Object arg0, Object arg1) {
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 2:
                Object[] objects = {"", "", Fields.a, "", "", ""};
                AppSettings defaultInstance = AppSettings.DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance,
                        "",
                        objects);

            case 3:
                return new AppSettings();

            case 4:
                return new Builder(null);

            case 5:
                return DEFAULT_INSTANCE;

        }
        return null;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.s();
    }

    public static AppSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    public static void setTitle(AppSettings appSettings, String str) {
        str.getClass();
        appSettings.bitField0 |= 1;
        appSettings.title = str;
    }

}
