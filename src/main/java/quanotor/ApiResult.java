/*
 * Plain holder for an API reply: the code and data strings are set and read through accessors,
 * while the message can only be set.
 */
package quanotor;

/**
 * 封装API返回信息
 */

public class ApiResult {

    /**
     * 返回码
     */
    private String code;
    /**
     * 返回数据
     */
    private String data;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }



    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public void setMessage(String msg) {
        this.message = msg;
    }
}
