// Stand-in for XUpdate's UpdateError: a failure of the update check or download with its code
// (2000 check request, 2001 update info, 4000 download).
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {
    public final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    @Override
    public String toString() {
        return "UpdateError{code=" + code + ", message=" + getMessage() + "}";
    }
}
