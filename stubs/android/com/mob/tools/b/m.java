// Stand-in for ShareSDK's tools library (com.mob.tools): the raw network callback that
// NetworkHelper.rawGet hands the response body to.
package com.mob.tools.b;

import java.io.IOException;
import java.io.InputStream;

public interface m {
    void a(InputStream is) throws IOException;
}
