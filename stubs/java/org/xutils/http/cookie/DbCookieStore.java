package org.xutils.http.cookie;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;

/**
 * Stand-in for xUtils3's cookie store: the cookies of this process, kept in memory (the JDK's
 * store behind java.net.CookieManager). The HTTP client stores replies' Set-Cookie here and sends
 * the matching cookies with later requests.
 */
public enum DbCookieStore implements CookieStore {
    INSTANCE;

    private final CookieStore store = new CookieManager().getCookieStore();

    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
    }

    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    public List<URI> getURIs() {
        return store.getURIs();
    }

    public boolean remove(URI uri, HttpCookie cookie) {
        return store.remove(uri, cookie);
    }

    public boolean removeAll() {
        return store.removeAll();
    }
}
