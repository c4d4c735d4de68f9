/*
 * Immutable snapshot taken from a ProgramInfoBuilder. It passes properties through
 * PropertyMap.copyOf, builds parts, and takes the remaining strings, Uri and int as they are.
 * equals and hashCode cover the same twelve fields, with nulls allowed for the strings and the
 * Uri, so equal instances hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

public final class ProgramInfo {
    public final PropertyMap properties;
    public final PartList parts;
    public final String name;
    public final String owner;
    public final String time;
    public final Uri uri;
    public final String link;
    public final int rate;
    public final String info;
    public final String contact;
    public final String alternateContact;
    public final String token;

    public ProgramInfo(ProgramInfoBuilder builder) {
        this.properties = PropertyMap.copyOf(builder.properties);
        this.parts = builder.parts.build();
        String platformName = Platform.name;
        this.name = builder.name;
        this.owner = builder.owner;
        this.time = builder.time;
        this.uri = builder.uri;
        this.link = builder.link;
        this.rate = builder.rate;
        this.info = builder.info;
        this.contact = builder.contact;
        this.alternateContact = builder.alternateContact;
        this.token = builder.token;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                ProgramInfo programInfo = (ProgramInfo) obj;
                // rate is compared first, so a differing int ends the check before any object
                // comparison; the other fields go through null-tolerant helpers, except parts,
                // which is called directly and so must be non-null.
                if (this.rate == programInfo.rate && ObjectUtils.isEqual(this.properties, programInfo.properties) && this.parts.equals(programInfo.parts) && Objects.equals(this.owner, programInfo.owner) && Objects.equals(this.name, programInfo.name) && Objects.equals(this.time, programInfo.time) && Objects.equals(this.token, programInfo.token) && Objects.equals(this.uri, programInfo.uri) && Objects.equals(this.contact, programInfo.contact) && Objects.equals(this.alternateContact, programInfo.alternateContact) && Objects.equals(this.link, programInfo.link) && Objects.equals(this.info, programInfo.info)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from 217, that is 7 * 31; for each field it adds that field's hash and then
        // multiplies by 31, and a null string or Uri counts as 0. properties and parts are called
        // directly, so both must be non-null.
        int hashCode = (this.properties.hashCode() + 217) * 31;
        int hashCode2 = (this.parts.hashCode() + hashCode) * 31;
        String ownerText = this.owner;
        int hashCode3 = (hashCode2 + (ownerText == null ? 0 : ownerText.hashCode())) * 31;
        String nameText = this.name;
        int hashCode4 = (hashCode3 + (nameText == null ? 0 : nameText.hashCode())) * 31;
        String timeText = this.time;
        // rate is added as a plain int between time and token.
        int hashCode5 = (((hashCode4 + (timeText == null ? 0 : timeText.hashCode())) * 31) + this.rate) * 31;
        String tokenText = this.token;
        int hashCode6 = (hashCode5 + (tokenText == null ? 0 : tokenText.hashCode())) * 31;
        Uri uriValue = this.uri;
        int hashCode7 = (hashCode6 + (uriValue == null ? 0 : uriValue.hashCode())) * 31;
        String contactText = this.contact;
        int hashCode8 = (hashCode7 + (contactText == null ? 0 : contactText.hashCode())) * 31;
        String alternateText = this.alternateContact;
        int hashCode9 = (hashCode8 + (alternateText == null ? 0 : alternateText.hashCode())) * 31;
        String linkText = this.link;
        int hashCode10 = (hashCode9 + (linkText == null ? 0 : linkText.hashCode())) * 31;
        String infoText = this.info;
        return hashCode10 + (infoText != null ? infoText.hashCode() : 0);
    }
}
