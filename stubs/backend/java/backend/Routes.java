// Part of the backend stand-in (see Backend): every route, registered by the area it belongs to.
package backend;

final class Routes {
    private Routes() {
    }

    static void registerAll(Backend b) {
        StartApi.register(b);       // A1-A3: start config, silent login, main screen, Mine tab
        AccountApi.register(b);     // B1-B11: login, register, passwords, profile, Alipay, invite code
        ContentApi.register(b);     // C1-C11: articles, videos, reading rewards, favourites, search
        TaskApi.register(b);        // D1-D7: task centre, web pages and their calls
        ApprenticeApi.register(b);  // E1-E7: apprentices, treasure box, soft articles
        MoneyApi.register(b);       // F1-F5: withdrawals, records, gold and income detail, ranking
        RedPacketApi.register(b);   // G1-G3: red packets and the chain game's WebSocket
        MessageApi.register(b);     // H1-H4, Z1-Z3: messages, feedback, silent re-login, reporting calls
        LotteryApi.register(b);     // Y1-Y10: the one-yuan lottery
        OutsideApi.register(b);     // the outside web APIs the code names (short link, IP lookup, parcel tracking)
    }
}
