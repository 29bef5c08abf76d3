package app.model;

/** The purchase in progress and the device's part of it. */
public class DeviceInfo {
    /**
     * Static, so only one purchase's details are held; each new purchase overwrites the last.
     */
    public static String price;
    public static String currency;
    public static String orderId;
    public static String productId;
    public static String imei;
    public static String receipt;
    public static String state;

    /** Only one order at a time. */
    public static boolean canPay = true;
    public static String pendingOrderId;
    public static String pendingItemCode;
    public static String pendingPurchaseData;
    public static String pendingSignature;
}
