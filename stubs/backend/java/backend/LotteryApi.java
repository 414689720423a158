// Part of the backend stand-in (see Backend): the routes of jobs Y1-Y10: the one-yuan lottery.
package backend;

final class LotteryApi {
    private LotteryApi() {
    }

    static void register(Backend b) {
    }
}
