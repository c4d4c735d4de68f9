/*
 * A base entry tagged "----" and identified by domain, description and content. Equality requires
 * the same runtime class and all three strings equal, and the hash mixes the same three, so equal
 * keys hash alike. toString leaves out content.
 */
package unnamed;

public final class DomainKey extends BaseEntry {
    public final String domain;
    public final String description;
    public final String content;

    public DomainKey(String domain, String description, String content) {
        super("----");
        this.domain = domain;
        this.description = description;
        this.content = content;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && getClass() == obj.getClass()) {
                DomainKey domainKey = (DomainKey) obj;
                // Fields are read on this side, so a null field here throws, while a null field
                // only in obj just compares unequal.
                if (this.description.equals(domainKey.description) && this.domain.equals(domainKey.domain) && this.content.equals(domainKey.content)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode() + HashUtils.combine(HashUtils.combine(527, 31, this.domain), 31, this.description);
    }

    @Override
    public final String toString() {
        return this.tag + ": domain=" + this.domain + ", description=" + this.description;
    }
}
