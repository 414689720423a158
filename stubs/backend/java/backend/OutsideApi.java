// Part of the backend stand-in (see Backend): the routes of jobs the outside web APIs the code names (short link, IP lookup, parcel tracking).
package backend;

final class OutsideApi {
    private OutsideApi() {
    }

    static void register(Backend b) {
    }
}
