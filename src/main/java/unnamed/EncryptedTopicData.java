/*
 * Value holder for an encrypted topic, its key identifier and an encapsulated key, with equality
 * and hashing based on array contents rather than array identity, so two instances built from
 * equal byte arrays compare and hash alike.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class EncryptedTopicData {

    public final byte[] encryptedTopic;
    public final String keyIdentifier;
    public final byte[] encapsulatedKey;

    public EncryptedTopicData(byte[] encryptedTopic, String keyIdentifier, byte[] encapsulatedKey) {
        this.encryptedTopic = encryptedTopic;
        this.keyIdentifier = keyIdentifier;
        this.encapsulatedKey = encapsulatedKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EncryptedTopicData)) {
            return false;
        } else {
            EncryptedTopicData otherEncryptedTopicData = (EncryptedTopicData)other;
            // Requires a non-null keyIdentifier on this instance, since it is dereferenced;
            // contentEquals compares the characters.
            return Arrays.equals(this.encryptedTopic, otherEncryptedTopicData.encryptedTopic) && this.keyIdentifier.contentEquals(otherEncryptedTopicData.keyIdentifier) && Arrays.equals(this.encapsulatedKey, otherEncryptedTopicData.encapsulatedKey);
        }
    }

    @Override
    public final int hashCode() {
        // Array hashes are computed first because passing the arrays themselves to Objects.hash
        // would hash by identity.
        Object[] values = new Object[]{Arrays.hashCode(this.encryptedTopic), this.keyIdentifier, Arrays.hashCode(this.encapsulatedKey)};
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        // Both byte arrays are shown by decoding them with Util.charset.
        return TextUtil.concat("EncryptedTopic { ", "EncryptedTopic=" + new String(this.encryptedTopic, Util.charset) + ", KeyIdentifier=" + this.keyIdentifier + ", EncapsulatedKey=" + new String(this.encapsulatedKey, Util.charset) + " }");
    }
}
