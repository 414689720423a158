// Part of the backend stand-in (see Backend): the routes of jobs G1-G3: red packets and the chain game's WebSocket.
package backend;

final class RedPacketApi {
    private RedPacketApi() {
    }

    static void register(Backend b) {
    }
}
