/*
 * Keeps one process-wide WebSocket in static fields and turns each text frame into a WebSocketBean
 * posted on the default EventBus. webSocketConnect builds the OkHttp client once, opens the socket
 * to Utils.WebsocketHost and installs a listener. The listener passes incoming text to a Handler,
 * where it is parsed with the shared Gson and posted. closeWebsocket closes with code 1001 and
 * drops both socket and client, and onDestroy clears queued work before closing.
 */
package com.ixdalix.dianzhuan.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.ixdalix.dianzhuan.EventMsg.WebSocketBean;
import com.ixdalix.dianzhuan.uitils.LLog;
import com.ixdalix.dianzhuan.uitils.Tools;
import com.ixdalix.dianzhuan.uitils.Utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;

public class WebSocketService extends Service {
    private static Handler mhandler;
    private static WebSocket msocket;
    private static String websocketHost = Utils.WebsocketHost;
    /**
     * Limits automatic reconnects to one: onClosed sets it before reconnecting and onOpen clears
     * it, so each successful open allows one more retry.
     */
    private static boolean isTryReconnect =false;
    /**
     * The close code closeWebsocket sends; onClosed treats this code as a manual close and does
     * not reconnect.
     */
    private static final int WEBSOCKETCLOSECODE =1001;
    private static OkHttpClient webSocketConnection;


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static void closeWebsocket() {
            try {
                LLog.v( "======closeWebsocket==============");
                if (msocket != null) {
                    boolean isClose = msocket.close(WEBSOCKETCLOSECODE, "手动关闭...");
                    LLog.v( "======closeWebsocket====2222222222222222==========" + isClose);
                    msocket = null;
                    // Clearing the client too makes the next webSocketConnect build a fresh
                    // OkHttpClient instead of reusing this one.
                    webSocketConnection = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static void webSocketConnect() {
        // The Handler binds to the calling thread's Looper, so the first call must come from a
        // thread that has one, such as the main thread; parsing and posting then run there.
        if (mhandler == null) {
            mhandler = new Handler();
        }

        try {
            if(webSocketConnection==null)
            webSocketConnection = new OkHttpClient.Builder()
                    .readTimeout(10000, TimeUnit.SECONDS)//设置读取超时时间
                    .writeTimeout(10000, TimeUnit.SECONDS)//设置写的超时时间
                    .connectTimeout(10000, TimeUnit.SECONDS)//设置连接超时时间
                    .build();
            Request request = new Request.Builder()
                    .url(websocketHost)
                    .build();
            // The listener callbacks run on OkHttp's own threads, not on the handler's thread.
            msocket = webSocketConnection.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    LLog.v("=====onOpen===================");
                    isTryReconnect =false;
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {

                    LLog.v("=====onMessage===================" + text);
                    String resut =  text;
                    try {
                        // Parsing and posting move to the handler's thread, so EventBus
                        // subscribers get the bean there; a malformed frame only prints a stack
                        // trace.
                        mhandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    WebSocketBean bean = Tools.getInstance().getGson().fromJson(resut,
                                            WebSocketBean.class);
                                    EventBus.getDefault().post(bean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    LLog.v("========onClosed==============" + code+"----------"+reason);
                    // reconnect once unless closed manually
                    if (code != WEBSOCKETCLOSECODE&&!isTryReconnect) {
                        isTryReconnect=true;
                        webSocketConnect();
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mhandler != null) {
            // Passing null removes every pending runnable, so frames already queued are neither
            // parsed nor posted after the service is destroyed.
            mhandler.removeCallbacksAndMessages(null);
        }
        closeWebsocket();
    }
}
