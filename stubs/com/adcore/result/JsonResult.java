// Stand-in for the ad core's named result carrying JSON text.
package com.adcore.result;

public class JsonResult<T> implements Result {
    private String name;
    private String data;

    public static <T> JsonResult<T> create() {
        return new JsonResult<>();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
