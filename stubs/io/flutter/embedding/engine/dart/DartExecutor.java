// Stand-in for Flutter's io.flutter.embedding.engine.dart.DartExecutor, which no registry here
// serves. No Dart program runs in this host, so no channel has a Dart handler: every message gets
// an empty (null) reply, given on the main thread as Flutter gives its replies.
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;

public class DartExecutor {
    public interface BinaryReply {
        void reply(Object reply);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void send(String channel, Object message, BinaryReply callback) {
        mainHandler.post(() -> callback.reply(null));
    }
}
