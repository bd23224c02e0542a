// Stand-in for Flutter's engine (io.flutter.embedding.engine.FlutterEngine), which no registry
// here serves: it only gives the Dart executor that method channels talk through.
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
