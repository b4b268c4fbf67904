// Stand-in for the ad service's SDK (not served): loads report at once with a plain placeholder ad.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
