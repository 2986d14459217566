// Stand-in for Umeng's OAID listener: receives the device's advertising id.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
