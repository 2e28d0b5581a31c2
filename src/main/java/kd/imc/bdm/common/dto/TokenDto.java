/*
 * Response holder with a state string and a nested token pair; nothing here interprets state or
 * checks that data is present.
 */
package kd.imc.bdm.common.dto;

/**
 * 应收系统获取AppToken、AccessToken的返回：{state, data{appToken, accessToken}}
 */
public class TokenDto {

    private String state;

    private TokenData data;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public TokenData getData() {
        return data;
    }

    public void setData(TokenData data) {
        this.data = data;
    }

    /**
     * Static nested, so a JSON parser can create it without an enclosing TokenDto instance.
     */
    public static class TokenData {

        private String appToken;

        private String accessToken;

        public String getAppToken() {
            return appToken;
        }

        public void setAppToken(String appToken) {
            this.appToken = appToken;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }
    }
}
