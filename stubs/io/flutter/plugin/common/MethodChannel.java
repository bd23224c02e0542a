// Stand-in for Flutter's io.flutter.plugin.common.MethodChannel, which no registry here serves.
// A call goes to the Dart side through the executor; an empty reply means no Dart handler, which
// Flutter reports as notImplemented. Here the Dart side is absent, so every call ends that way.
package io.flutter.plugin.common;

import io.flutter.embedding.engine.dart.DartExecutor;

public class MethodChannel {
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    private final DartExecutor messenger;
    private final String name;

    public MethodChannel(DartExecutor messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new Object[] {method, arguments}, reply -> {
            if (callback == null) {
                return;
            }
            if (reply == null) {
                callback.notImplemented();
            } else {
                callback.success(reply);
            }
        });
    }
}
