package app.settings.proto;

import com.google.protobuf.Internal;

/**
 * Enum verifier of the numbers kept in the items list of {@link AppSettings}, handed to protobuf
 * with its message info. Every number is kept.
 */
final class ItemsVerifier implements Internal.EnumVerifier {

    static final Internal.EnumVerifier INSTANCE = new ItemsVerifier();

    @Override
    public boolean isInRange(int number) {
        // Accepts every number, so no value, known or not, is rejected as out of range.
        return true;
    }
}
