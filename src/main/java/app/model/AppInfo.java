package app.model;

import app.strings.StringDecoder;

public class AppInfo {
    public String appVersion;
    public String packageName;
    public String channel;
    public String device;
    public String platform;
    public String sessionId;
    public String userId;


    @Override
    public String toString() {
        return StringDecoder.decode("") + userId + '\'' +
                StringDecoder.decode("") + sessionId + '\'' +
                StringDecoder.decode("") + channel + '\'' +
                StringDecoder.decode("") + device + '\'' +
                StringDecoder.decode("") + appVersion + '\'' +
                StringDecoder.decode("") + packageName + '\'' +
                StringDecoder.decode("") + platform + '\'' +
                '}';
    }
}
