// Stand-in for the ad core's action result.
package com.adcore.result;

public interface Result {
}
