/*
 * Makes an OkHttp Cookie, which is not Serializable, storable with Java serialization by writing
 * its fields by hand. writeObject emits name, value, expiry, domain, path and four flags in a
 * fixed order. readObject reads them back in the same order and rebuilds the cookie through
 * Cookie.Builder. getCookie returns the rebuilt cookie after deserialization and the wrapped one
 * otherwise.
 */
package quanotor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {
    /**
     * Changing this value makes cookies serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 6374381323722046732L;
    /**
     * Being transient, this stays null after deserialization, so the rebuilt cookie needs its own
     * field.
     */
    private final transient Cookie originalCookie;
    private transient Cookie restoredCookie;

    public SerializableCookie(Cookie cookie) {
        this.originalCookie = cookie;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // The write order must match the read order in readObject exactly.
        out.writeObject(this.originalCookie.name());
        out.writeObject(this.originalCookie.value());
        out.writeLong(this.originalCookie.expiresAt());
        out.writeObject(this.originalCookie.domain());
        out.writeObject(this.originalCookie.path());
        out.writeBoolean(this.originalCookie.secure());
        out.writeBoolean(this.originalCookie.httpOnly());
        out.writeBoolean(this.originalCookie.hostOnly());
        out.writeBoolean(this.originalCookie.persistent());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        String name = (String) in.readObject();
        String value = (String) in.readObject();
        long expiresAt = in.readLong();
        String domain = (String) in.readObject();
        String path = (String) in.readObject();
        boolean secure = in.readBoolean();
        boolean httpOnly = in.readBoolean();
        boolean hostOnly = in.readBoolean();
        // the expiry is only applied to persistent cookies, since setting it marks the cookie persistent
        boolean persistent = in.readBoolean();
        Cookie.Builder builder = new Cookie.Builder().name(name).value(value);
        if (persistent) {
            builder = builder.expiresAt(expiresAt);
        }
        // A host-only cookie matches just its exact host, while domain() also lets it match
        // subdomains.
        if (hostOnly) {
            builder = builder.hostOnlyDomain(domain);
        } else {
            builder = builder.domain(domain);
        }
        builder = builder.path(path);
        if (secure) {
            builder = builder.secure();
        }
        if (httpOnly) {
            builder = builder.httpOnly();
        }
        this.restoredCookie = builder.build();
    }

    public Cookie getCookie() {
        Cookie cookie = this.originalCookie;
        // Non-null only on a deserialized instance.
        if (this.restoredCookie != null) {
            return this.restoredCookie;
        }
        return cookie;
    }
}
