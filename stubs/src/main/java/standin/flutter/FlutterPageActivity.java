/*
 * Stand-in for the Flutter host's page activity: the Flutter engine that runs the app's Dart pages
 * is not rebuilt. The page shows the page name, the cid and the parameters it was opened with, one
 * line each (parameters as "key: value", sorted by key), so that a route to a Flutter page
 * visibly arrives. As the host's container manager, it keeps its open pages so that the app can
 * close a page by its name.
 */
package standin.flutter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FlutterPageActivity extends Activity {

    public static final String EXTRA_PAGE = "flutter_page";
    public static final String EXTRA_CID = "flutter_cid";
    /** A HashMap of the page's parameters. */
    public static final String EXTRA_PARAMS = "flutter_params";

    private static final List<FlutterPageActivity> OPEN_PAGES = new CopyOnWriteArrayList<>();

    private LinearLayout lines;

    /** Closes every open page of the page name. */
    public static void close(String pageName) {
        for (FlutterPageActivity page : OPEN_PAGES) {
            if (pageName.equals(page.getIntent().getStringExtra(EXTRA_PAGE))) {
                page.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OPEN_PAGES.add(this);
        lines = new LinearLayout(this);
        lines.setOrientation(LinearLayout.VERTICAL);
        setContentView(lines);
        Intent intent = getIntent();
        addLine(intent.getStringExtra(EXTRA_PAGE));
        addLine("cid: " + intent.getStringExtra(EXTRA_CID));
        Map<?, ?> params = (Map<?, ?>) intent.getSerializableExtra(EXTRA_PARAMS);
        if (params != null) {
            for (Map.Entry<?, ?> param : new TreeMap<>(params).entrySet()) {
                addLine(param.getKey() + ": " + param.getValue());
            }
        }
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        lines.addView(line);
    }

    @Override
    protected void onDestroy() {
        OPEN_PAGES.remove(this);
        super.onDestroy();
    }
}
