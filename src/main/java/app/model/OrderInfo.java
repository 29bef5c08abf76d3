package app.model;

import app.strings.StringDecoder;

public class OrderInfo {

    public static class OrderItem {
        public String code;
        public String extra;
        public String name;
        public String value;
    }

    public static class OrderDetail {
        public String orderId;
        public String signature;
        public String token;
        public String payload;
        @Override
        public String toString() {
            return StringDecoder.decode("") + orderId + '\'' +
                    StringDecoder.decode("") + token + '\'' +
                    StringDecoder.decode("") + signature + '\'' +
                    StringDecoder.decode("") + payload + '\'' +
                    StringDecoder.decode("") + null + '\'' +
                    '}';
        }
    }

    public OrderItem orderItem;
    public OrderDetail orderDetail;


    @Override
    public String toString() {
        return StringDecoder.decode("") + null + '\'' +
                StringDecoder.decode("") + orderDetail +
                StringDecoder.decode("") + null + '\'' +
                StringDecoder.decode("") + orderItem +
                '}';
    }
}
