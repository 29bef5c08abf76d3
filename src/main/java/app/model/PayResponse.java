package app.model;

public class PayResponse {

    public static class Sku{
        public String skuId;
        public String skuPrice;
        public String skuTitle;
        public String skuType;
    }
    public static class Receipt{
        public String receiptId;
        public String receiptToken;
        public String receiptState;
        public String receiptTime;
    }

    public String status;
    public Receipt receipt;
    public Sku sku;
}
