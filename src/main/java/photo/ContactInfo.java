package photo;

import java.util.Objects;

/**
 * A contact's photo: the provider's photo id and photo uri (both null when there is none).
 */
public final class ContactInfo {
    public final Long photoId;
    public final String photoUri;

    public ContactInfo(Long photoId, String photoUri) {
        this.photoId = photoId;
        this.photoUri = photoUri;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ContactInfo && Objects.equals(photoId, ((ContactInfo) other).photoId)
                && Objects.equals(photoUri, ((ContactInfo) other).photoUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(photoId, photoUri);
    }
}
