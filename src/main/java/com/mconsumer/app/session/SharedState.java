package com.mconsumer.app.session;

import com.mconsumer.app.models.ObjectMeasures;

/**
 * State shared between screens.
 */
public class SharedState {

    /**
     * The last measures taken for an object; the pickup list fills its size fields from them.
     */
    public static ObjectMeasures measures;
}
