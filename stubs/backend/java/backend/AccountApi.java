// Part of the backend stand-in (see Backend): the routes of jobs B1-B11: login, register, passwords, profile, Alipay, invite code.
package backend;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Backend b) {
    }
}
