// Part of the backend stand-in (see Backend): the routes of jobs F1-F5: withdrawals, records, gold and income detail, ranking.
package backend;

final class MoneyApi {
    private MoneyApi() {
    }

    static void register(Backend b) {
    }
}
