/*
 * Holds the constants shared by the network and in-app purchase code: a retry count, a pay code
 * length, acknowledgement and status codes, event numbers, paired message codes, header sizes, a
 * timeout, a buffer size and request kinds. Classes that implement this interface can use the
 * fields without qualification.
 */
package com.dorvovio.donutshotcostg.network;

public interface GpTouchConstants {
    public static final int RETRY_BIND_SERVICE_COUNT = 5;

    public static final byte PAY_CODE_LENGTH = 10;

    public static final byte GPTOUCH_IAP_ACK_ERROR = -1 ;
    public static final byte GPTOUCH_IAP_ACK_CANCLE = 0 ;
    public static final byte  GPTOUCH_IAP_ACK_OK = 1 ;

    /**
     * Has the same value, 1, as GPTOUCH_IAP_ACK_OK, but as an int.
     */
    public static final int ACK_OK = 1 ;
    /**
     * These event numbers run 1024 to 1028 in a row, so each one is distinct.
     */
    public static final int GPTOUCH_IAP_PURCHASE_EVENT = 1024 ;
    public static final int GPTOUCH_IAP_ERROR_EVENT = 1025 ;
    public static final int GPTOUCH_IAP_PURCHASE_CANCEL_EVENT = 1026 ;
    public static final int GPTOUCH_IAP_DLG_ERROR_EVENT = 1027 ;
    public static final int GPTOUCH_IAP_TIMEOUT_EVENT = 1028 ;

    public static final int SYNC_INTERVAL = 5000;

    /**
     * In each pair, the SC code is one more than the matching CS code.
     */
    public static final int CS_CHECK_PAY_REGISTER_AN   = 772;
    public static final int SC_CHECK_PAY_REGISTER_AN   = 773;
    public static final int CS_BUY_ITEM_TSTORE_REQUEST = 516;
    public static final int SC_BUY_ITEM_TSTORE_REQUEST = 517;

    public static final byte GPTOUCH_NETWORK_DOES_NOT_WORK  = 0;
    public static final byte GPTOUCH_NETWORK_ERROR          = 3;
    public static final byte GPTOUCH_NETWORK_RECV_COMPLETE  = 1;
    public static final byte GPTOUCH_NETWORK_WORKING        = 2;
    public static final byte GPTOUCH_NETWORK_NO_RESPONSE   = -1;

    public static final byte SEND_HEADER_SIZE   = 4;    // Header size (4)
    public static final  int SEND_PACKET_HEADER_SIZE   = 0;    // SendPacketHeader Size (0)
    public static final byte RECV_HEADER_SIZE   = 9;    // Receive header size (9)

    /**
     * 20 * 1000 gives 20000 milliseconds.
     */
    public static final int  TIMEOUT_MILLI     = 20*1000;
    public static final int  BUFFER_SIZE 	   = 1024;

    /**
     * These run 0 to 6 with no gaps.
     */
    public static final int  NETWORK_SEND_RANKING = 0;
    public static final int  NETWORK_RECEIVE_RANKING = 1;
    public static final int  NETWORK_GIFT_LIST = 2;
    public static final int  NETWORK_GIFT_RECEIVE = 3;
    public static final int  NETWORK_GET_DAILY = 4;
    public static final int  NETWORK_GET_GACHA = 5;
    public static final int  NETWORK_GET_WINNER = 6;
}
