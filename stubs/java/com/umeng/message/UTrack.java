// Stand-in for Umeng push's UTrack, which no registry serves: counts message clicks (the service
// would report them); the ids are kept and logged.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UTrack {
    private static UTrack instance;
    private final List<String> clicked = new ArrayList<String>();

    private UTrack() {
    }

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clicked.add(msg.msg_id);
        Log.i("UTrack", "message clicked: " + msg.msg_id);
    }

    public synchronized List<String> getClickedMessageIds() {
        return Collections.unmodifiableList(new ArrayList<String>(clicked));
    }
}
