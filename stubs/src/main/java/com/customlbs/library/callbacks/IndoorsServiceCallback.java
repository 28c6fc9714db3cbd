// Stand-in for the Indoors library.
package com.customlbs.library.callbacks;

import com.customlbs.library.IndoorsException;

public interface IndoorsServiceCallback {
    void connected();

    void onError(IndoorsException indoorsException);
}
