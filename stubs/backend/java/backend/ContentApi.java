// Part of the backend stand-in (see Backend): the routes of jobs C1-C11: articles, videos, reading rewards, favourites, search.
package backend;

final class ContentApi {
    private ContentApi() {
    }

    static void register(Backend b) {
    }
}
