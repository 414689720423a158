// Part of the backend stand-in (see Backend): the routes of jobs D1-D7: task centre, web pages and their calls.
package backend;

final class TaskApi {
    private TaskApi() {
    }

    static void register(Backend b) {
    }
}
