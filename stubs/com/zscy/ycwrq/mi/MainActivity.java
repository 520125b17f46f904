// Stand-in for the game's main activity (the game and its engine are the host, not rebuilt here):
// it does the host's part only, registering itself with the ad bridge and calling its three ads.
package com.zscy.ycwrq.mi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevex.a.ChggManager;
import com.ralbevex.pdcexcu.MchGGinterface;
import com.ralbevex.pdcexcu.u_2;

public class MainActivity extends Activity {
    private final MchGGinterface bridge = ChggManager.getInstance();
    private TextView reports;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bridge.activityInit(this);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        addButton(screen, "Banner").setOnClickListener(v -> bridge.pqkciglh(reporter("banner")));
        addButton(screen, "Interstitial").setOnClickListener(v -> bridge.szureop(reporter("interstitial")));
        addButton(screen, "Video").setOnClickListener(v -> bridge.fndkeaan(reporter("video")));
        reports = new TextView(this);
        screen.addView(reports);
        setContentView(screen);
    }

    private Button addButton(LinearLayout screen, String text) {
        Button button = new Button(this);
        button.setText(text);
        screen.addView(button);
        return button;
    }

    /** Writes each report of one ad on its own line of the screen, as "ad: report". */
    private u_2 reporter(final String ad) {
        return new u_2() {
            @Override
            public void onGgShow() {
                report("onGgShow");
            }

            @Override
            public void onFailed(String reason) {
                report("onFailed " + reason);
            }

            @Override
            public void onClick() {
                report("onClick");
            }

            @Override
            public void onClose(boolean award) {
                report("onClose " + award);
            }

            @Override
            public void onCompleteAward() {
                report("onCompleteAward");
            }

            private void report(String what) {
                reports.append(ad + ": " + what + "\n");
            }
        };
    }
}
