// Part of the backend stand-in (see Backend): the routes of jobs H1-H4, Z1-Z3: messages, feedback, silent re-login, reporting calls.
package backend;

final class MessageApi {
    private MessageApi() {
    }

    static void register(Backend b) {
    }
}
