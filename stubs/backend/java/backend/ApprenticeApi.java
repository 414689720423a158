// Part of the backend stand-in (see Backend): the routes of jobs E1-E7: apprentices, treasure box, soft articles.
package backend;

final class ApprenticeApi {
    private ApprenticeApi() {
    }

    static void register(Backend b) {
    }
}
