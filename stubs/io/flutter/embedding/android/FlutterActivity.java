// Stand-in for Flutter's embedding (io.flutter.embedding.android.FlutterActivity), which no
// registry here serves. The app's Flutter UI is a host it can't run: this activity shows an empty
// Flutter view, makes an engine and hands it to configureFlutterEngine, as the real one does.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public abstract class FlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Flutter view stays empty: no Dart UI runs in this host.
        setContentView(new FrameLayout(this));
        configureFlutterEngine(new FlutterEngine());
    }

    public abstract void configureFlutterEngine(FlutterEngine flutterEngine);
}
