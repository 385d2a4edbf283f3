/*
 * Stand-in for the BP purchase server (GpTouchGameInit.GetBpIp():GetBpPort()), which is not
 * rebuilt: a TCP server on loopback at the JVM's socksProxyPort. The game's socket to the fixed
 * address reaches it as a SOCKS5 proxy, so that address is never called: it answers the SOCKS5
 * greeting and connect request, then reads the purchase packet (short CS_BUY_ITEM_TSTORE_REQUEST,
 * short body length, then the body: pay code, int seq, name) and answers SC_BUY_ITEM_TSTORE_REQUEST
 * with GPTOUCH_IAP_ACK_OK for a well-formed packet, GPTOUCH_IAP_ACK_ERROR otherwise.
 */
package stubs;

import com.dorvovio.donutshotcostg.network.GpTouchConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class BpServer extends LoopbackServer {
    /** A purchase received: pay code, seq and name. */
    public static final class Purchase {
        public final String paycode;
        public final int seq;
        public final byte[] name;

        Purchase(String paycode, int seq, byte[] name) {
            this.paycode = paycode;
            this.seq = seq;
            this.name = name;
        }
    }

    public final List<Purchase> purchases = Collections.synchronizedList(new ArrayList<Purchase>());

    public BpServer() throws IOException {
        super("socksProxyPort");
        start();
    }

    @Override
    void serve(Socket socket) throws IOException {
        serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
    }

    private void serve(DataInputStream in, DataOutputStream out) throws IOException {
        // SOCKS5: greeting (version, methods), then connect to an IPv4 address or a host name
        if (in.readByte() != 5) {
            return;
        }
        in.readFully(new byte[in.readUnsignedByte()]);
        // No-auth is chosen unchecked, while a SOCKS5 server answers 255 when no offered method
        // suits.
        out.write(new byte[] { 5, 0 });
        byte[] request = new byte[4];
        in.readFully(request);
        in.readFully(new byte[request[3] == 1 ? 4 : in.readUnsignedByte()]);
        in.readUnsignedShort();
        // Success is reported without connecting, while a real proxy connects first.
        out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });

        int id = in.readShort();
        int length = in.readUnsignedShort();
        byte[] body = new byte[length];
        in.readFully(body);
        boolean wellFormed = id == GpTouchConstants.CS_BUY_ITEM_TSTORE_REQUEST && length >= GpTouchConstants.PAY_CODE_LENGTH + 4;
        int seq = 0;
        if (wellFormed) {
            seq = ByteBuffer.wrap(body, GpTouchConstants.PAY_CODE_LENGTH, 4).getInt();
            String paycode = new String(body, 0, GpTouchConstants.PAY_CODE_LENGTH).trim();
            purchases.add(new Purchase(paycode, seq, Arrays.copyOfRange(body, GpTouchConstants.PAY_CODE_LENGTH + 4, length)));
        }
        out.writeShort(GpTouchConstants.SC_BUY_ITEM_TSTORE_REQUEST);
        out.writeShort(GpTouchConstants.RECV_HEADER_SIZE - 4);
        out.writeByte(wellFormed ? GpTouchConstants.GPTOUCH_IAP_ACK_OK : GpTouchConstants.GPTOUCH_IAP_ACK_ERROR);
        out.writeInt(seq);
        out.flush();
    }
}
