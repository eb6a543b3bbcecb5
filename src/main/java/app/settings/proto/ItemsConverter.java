package app.settings.proto;

import com.google.protobuf.Internal;

/**
 * Reads the numbers of the items list of {@link AppSettings} as they are stored.
 */
final class ItemsConverter implements Internal.ListAdapter.Converter<Integer, Integer> {

    @Override
    public Integer convert(Integer from) {
        // Identity: each stored number is returned unchanged, including numbers without a named
        // value.
        return from;
    }
}
