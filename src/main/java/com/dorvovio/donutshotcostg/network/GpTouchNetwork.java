/*
 * Runs a purchase in two steps that share static fields. GpTouchRequestPurchase stores the item's
 * sequence, pay code and name, then opens IapGoogle from the UI thread. SendPurchaseData later
 * sends those stored values to the BP server from a new thread. It frames the request, reads a
 * fixed-size reply header and sets GpTouchGameInit's network state to working, then to complete or
 * error. The request must come first, or the send carries the previous or default item.
 */
package com.dorvovio.donutshotcostg.network;

import android.content.Intent;

import com.dorvovio.donutshotcostg.gptouchplus.GpTouchActivity;
import com.dorvovio.donutshotcostg.gptouchplus.GpTouchGameInit;
import com.dorvovio.donutshotcostg.iap.IapGoogle;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Purchases: the store purchase runs in IapGoogle, and a paid purchase is reported to the BP server
 * at GpTouchGameInit.GetBpIp():GetBpPort(). The network state in GpTouchGameInit follows the report.
 */
public class GpTouchNetwork implements GpTouchConstants {
    /** Request code of the IapGoogle activity. */
    private static final int REQUEST_PURCHASE = 1;

    /**
     * Kept between the request and the send; SendPurchaseData reads them on its own thread.
     */
    public static String pItemPaycode = "";
    private static int pItemBuySeq = 0;
    private static byte[] pItemName = new byte[0];

    private final boolean mFullNetwork;

    public GpTouchNetwork(boolean fullNetwork) {
        mFullNetwork = fullNetwork;
    }

    /** Keeps the item and starts IapGoogle, for a result to the game activity, on the UI thread. */
    public static void GpTouchRequestPurchase(int itemBuySeq, String itemPaycode, byte[] itemName) {
        pItemBuySeq = itemBuySeq;
        pItemPaycode = itemPaycode;
        // A null name becomes an empty array, so the body length and put below still work.
        pItemName = itemName == null ? new byte[0] : itemName;

        // GpTouchActivity.myActivity must already be set when this is called.
        final GpTouchActivity activity = GpTouchActivity.myActivity;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(new Intent(activity, IapGoogle.class), REQUEST_PURCHASE);
            }
        });
    }

    /** Sends the kept purchase to the BP server on a background thread and reads its answer. */
    public static void SendPurchaseData() {
        // Set before the thread starts, so the game sees the working state at once.
        GpTouchGameInit.SetNetworkState(GPTOUCH_NETWORK_WORKING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket socket = new Socket();
                try {
                    // Both the connect and each later read give up after TIMEOUT_MILLI.
                    socket.connect(new InetSocketAddress(GpTouchGameInit.GetBpIp(), GpTouchGameInit.GetBpPort()), TIMEOUT_MILLI);
                    socket.setSoTimeout(TIMEOUT_MILLI);

                    byte[] code = pItemPaycode.getBytes();
                    // Body layout: the pay code padded or cut to PAY_CODE_LENGTH bytes, a 4-byte
                    // big-endian sequence, then the name bytes. A 10-byte name makes the body
                    // PAY_CODE_LENGTH + 14 bytes.
                    ByteBuffer body = ByteBuffer.allocate(PAY_CODE_LENGTH + 4 + pItemName.length);
                    body.put(code, 0, Math.min(code.length, PAY_CODE_LENGTH));
                    // Jumps to the fixed offset; a freshly allocated buffer is zero-filled, so a
                    // short code ends in zero padding.
                    body.position(PAY_CODE_LENGTH);
                    body.putInt(pItemBuySeq).put(pItemName);

                    ByteBuffer packet = ByteBuffer.allocate(SEND_HEADER_SIZE + body.capacity());
                    // Header is a short message id and a short body length, both big-endian,
                    // followed by the body.
                    packet.putShort((short) CS_BUY_ITEM_TSTORE_REQUEST).putShort((short) body.capacity()).put(body.array());
                    OutputStream out = socket.getOutputStream();
                    out.write(packet.array());
                    out.flush();

                    byte[] header = new byte[RECV_HEADER_SIZE];
                    // Blocks until the whole header arrives; an early end of stream throws and
                    // ends as an error.
                    new DataInputStream(socket.getInputStream()).readFully(header);
                    ByteBuffer recv = ByteBuffer.wrap(header);
                    // Reply header: short id, an unused short, a one-byte ack and the int
                    // sequence.
                    int id = recv.getShort();
                    recv.getShort();
                    byte ack = recv.get();
                    int seq = recv.getInt();

                    // Complete only if the id matches, the ack is OK and the server echoes this
                    // purchase's sequence; anything else counts as an error.
                    if (id == SC_BUY_ITEM_TSTORE_REQUEST && ack == GPTOUCH_IAP_ACK_OK && seq == pItemBuySeq) {
                        GpTouchGameInit.SetNetworkState(GPTOUCH_NETWORK_RECV_COMPLETE);
                    } else {
                        GpTouchGameInit.SetNetworkState(GPTOUCH_NETWORK_ERROR);
                    }
                } catch (IOException e) {
                    GpTouchGameInit.SetNetworkState(GPTOUCH_NETWORK_ERROR);
                } finally {
                    try {
                        socket.close();
                    } catch (IOException e) {
                    }
                }
            }
        }).start();
    }
}
